/*
 * Adapts AppModule.provideAppResources to Dagger's Factory interface: get takes a Context from the
 * provider, calls the module method on the held module instance, and rejects a null result.
 */
package ru.zendafen.template.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class AppModule_ProvideAppResourcesFactory implements Factory<AppResources> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private AppModule_ProvideAppResourcesFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppResources get() {
    // The Context is resolved on every call, and this factory keeps no AppResources between calls.
    return provideAppResources(module, contextProvider.get());
  }

  public static AppModule_ProvideAppResourcesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAppResourcesFactory(module, contextProvider);
  }

  public static AppResources provideAppResources(AppModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, because the
    // binding is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideAppResources(context));
  }
}
