/*
 * Exposes the ContentResolver returned by AppModule.provideContentResolver as a Dagger Factory,
 * passing the module a Context obtained from the provider on each get call.
 */
package ru.zendafen.template.di;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both the module and the provider are kept, so get can defer all work until the binding is
   * requested.
   */
  private AppModule_ProvideContentResolverFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(module, contextProvider.get());
  }

  public static AppModule_ProvideContentResolverFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideContentResolverFactory(module, contextProvider);
  }

  public static ContentResolver provideContentResolver(AppModule instance, Context context) {
    // A null from the module method fails here with NullPointerException instead of reaching the
    // class being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver(context));
  }
}
