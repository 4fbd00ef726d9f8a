/*
 * Turns NavigationModule.provideGeneralCiceroneHolder into a Dagger Factory; get calls the module
 * method on the stored instance each time it is asked and never returns null.
 */
package ru.zendafen.template.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;

public final class NavigationModule_ProvideGeneralCiceroneHolderFactory implements Factory<GeneralCiceroneHolder> {
  private final NavigationModule module;

  private NavigationModule_ProvideGeneralCiceroneHolderFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public GeneralCiceroneHolder get() {
    return provideGeneralCiceroneHolder(module);
  }

  public static NavigationModule_ProvideGeneralCiceroneHolderFactory create(NavigationModule module) {
    return new NavigationModule_ProvideGeneralCiceroneHolderFactory(module);
  }

  public static GeneralCiceroneHolder provideGeneralCiceroneHolder(NavigationModule instance) {
    // No Context or other dependency is needed, so only the module instance is passed; a null from
    // the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralCiceroneHolder());
  }
}
