/*
 * Builds GetVideosUseCase instances for Dagger from a ContentResolver provider. create only stores
 * the provider. Each get call resolves a resolver and constructs a new use case through
 * newInstance.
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
public final class GetVideosUseCase_Factory implements Factory<GetVideosUseCase> {
  private final Provider<ContentResolver> contentResolverProvider;

  private GetVideosUseCase_Factory(Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public GetVideosUseCase get() {
    return newInstance(contentResolverProvider.get());
  }

  public static GetVideosUseCase_Factory create(
      Provider<ContentResolver> contentResolverProvider) {
    return new GetVideosUseCase_Factory(contentResolverProvider);
  }

  // Static route to the constructor for callers that already hold a ContentResolver and need no
  // provider.
  public static GetVideosUseCase newInstance(ContentResolver contentResolver) {
    return new GetVideosUseCase(contentResolver);
  }
}
