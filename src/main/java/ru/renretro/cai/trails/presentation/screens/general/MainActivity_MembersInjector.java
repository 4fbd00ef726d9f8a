/*
 * Sets the two navigation holder fields on an already created MainActivity. create keeps providers
 * for a GeneralCiceroneHolder and a LocalCiceroneHolder; injectMembers asks each provider for one
 * value and routes it through the matching static inject method, which assigns the field directly.
 */
package ru.renretro.cai.trails.presentation.screens.general;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<LocalCiceroneHolder> ciceroneHolderProvider;

  private MainActivity_MembersInjector(
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.ciceroneHolderProvider = ciceroneHolderProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    return new MainActivity_MembersInjector(generalCiceroneHolderProvider, ciceroneHolderProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The general holder is set first, then the local one; calling injectMembers again fetches
    // fresh values and overwrites both fields.
    injectGeneralCiceroneHolder(instance, generalCiceroneHolderProvider.get());
    injectCiceroneHolder(instance, ciceroneHolderProvider.get());
  }

  public static void injectGeneralCiceroneHolder(MainActivity instance,
      GeneralCiceroneHolder generalCiceroneHolder) {
    // This is a plain field write with no null check, so the field on MainActivity must be visible
    // from this package.
    instance.generalCiceroneHolder = generalCiceroneHolder;
  }

  public static void injectCiceroneHolder(MainActivity instance,
      LocalCiceroneHolder ciceroneHolder) {
    instance.ciceroneHolder = ciceroneHolder;
  }
}
