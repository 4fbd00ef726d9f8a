/*
 * Builds SaveCapturedFileUseCase instances for Dagger from two providers, a Context and a
 * ContentResolver. create stores them. get resolves the context first and the resolver second,
 * then passes both to newInstance, which calls the constructor. Each get call therefore constructs
 * a new use case.
 */
package ru.zendafen.template.presentation.screens.picker.media;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SaveCapturedFileUseCase_Factory implements Factory<SaveCapturedFileUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  // Private; factories are obtained only through create.
  private SaveCapturedFileUseCase_Factory(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public SaveCapturedFileUseCase get() {
    return newInstance(contextProvider.get(), contentResolverProvider.get());
  }

  public static SaveCapturedFileUseCase_Factory create(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new SaveCapturedFileUseCase_Factory(contextProvider, contentResolverProvider);
  }

  // Static route for callers that already hold both dependencies; the argument order is context,
  // then content resolver.
  public static SaveCapturedFileUseCase newInstance(Context context,
      ContentResolver contentResolver) {
    return new SaveCapturedFileUseCase(context, contentResolver);
  }
}
