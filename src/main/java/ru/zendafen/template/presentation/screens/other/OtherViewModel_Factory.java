/*
 * Builds OtherViewModel instances for Dagger from a single LocalCiceroneHolder provider. get
 * resolves the holder at call time and passes it to newInstance, which calls the constructor, so
 * each get call returns a new view model.
 */
package ru.zendafen.template.presentation.screens.other;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OtherViewModel_Factory implements Factory<OtherViewModel> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private OtherViewModel_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
  }

  @Override
  public OtherViewModel get() {
    return newInstance(localCiceroneHolderProvider.get());
  }

  public static OtherViewModel_Factory create(Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    return new OtherViewModel_Factory(localCiceroneHolderProvider);
  }

  // Static so a caller that already holds a LocalCiceroneHolder can build the view model without a
  // provider.
  public static OtherViewModel newInstance(LocalCiceroneHolder localCiceroneHolder) {
    return new OtherViewModel(localCiceroneHolder);
  }
}
