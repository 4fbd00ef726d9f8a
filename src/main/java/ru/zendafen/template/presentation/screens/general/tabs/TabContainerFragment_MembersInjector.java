/*
 * Injects a LocalCiceroneHolder into the ciceroneHolder field of a TabContainerFragment that
 * already exists, rather than passing it through a constructor. injectMembers pulls one holder
 * from the provider on each call and hands it to the static injectCiceroneHolder, which writes the
 * field directly.
 */
package ru.zendafen.template.presentation.screens.general.tabs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TabContainerFragment_MembersInjector implements MembersInjector<TabContainerFragment> {
  private final Provider<LocalCiceroneHolder> ciceroneHolderProvider;

  private TabContainerFragment_MembersInjector(
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    this.ciceroneHolderProvider = ciceroneHolderProvider;
  }

  @Override
  public void injectMembers(TabContainerFragment instance) {
    injectCiceroneHolder(instance, ciceroneHolderProvider.get());
  }

  public static MembersInjector<TabContainerFragment> create(
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    return new TabContainerFragment_MembersInjector(ciceroneHolderProvider);
  }

  // Public and static so the field can be set with a holder that is already resolved; it
  // overwrites any value the field held before.
  public static void injectCiceroneHolder(TabContainerFragment instance,
      LocalCiceroneHolder ciceroneHolder) {
    instance.ciceroneHolder = ciceroneHolder;
  }
}
