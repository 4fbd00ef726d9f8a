/*
 * Turns NavigationModule.provideLocalNavigationHolder into a Dagger Factory for
 * LocalCiceroneHolder and calls the module method on the held instance at every get.
 */
package ru.zendafen.template.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class NavigationModule_ProvideLocalNavigationHolderFactory implements Factory<LocalCiceroneHolder> {
  private final NavigationModule module;

  private NavigationModule_ProvideLocalNavigationHolderFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public LocalCiceroneHolder get() {
    return provideLocalNavigationHolder(module);
  }

  public static NavigationModule_ProvideLocalNavigationHolderFactory create(NavigationModule module) {
    return new NavigationModule_ProvideLocalNavigationHolderFactory(module);
  }

  public static LocalCiceroneHolder provideLocalNavigationHolder(NavigationModule instance) {
    // Whether callers share one holder depends on the module method or on the scope around this
    // factory, not on this class; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalNavigationHolder());
  }
}
