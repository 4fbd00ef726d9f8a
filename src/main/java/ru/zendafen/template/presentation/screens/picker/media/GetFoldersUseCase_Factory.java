/*
 * Builds GetFoldersUseCase instances for Dagger from a ContentResolver provider. create stores the
 * provider. get resolves a resolver at call time and passes it to newInstance, so every get call
 * constructs a new use case.
 */
package ru.zendafen.template.presentation.screens.picker.media;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetFoldersUseCase_Factory implements Factory<GetFoldersUseCase> {
  private final Provider<ContentResolver> contentResolverProvider;

  private GetFoldersUseCase_Factory(Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public GetFoldersUseCase get() {
    return newInstance(contentResolverProvider.get());
  }

  public static GetFoldersUseCase_Factory create(
      Provider<ContentResolver> contentResolverProvider) {
    return new GetFoldersUseCase_Factory(contentResolverProvider);
  }

  // Static route to the constructor for callers that already hold a ContentResolver.
  public static GetFoldersUseCase newInstance(ContentResolver contentResolver) {
    return new GetFoldersUseCase(contentResolver);
  }
}
