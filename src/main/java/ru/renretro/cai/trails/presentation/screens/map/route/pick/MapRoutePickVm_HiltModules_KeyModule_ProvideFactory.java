/*
 * Supplies KeyModule's constant true as a Dagger Factory. Both get and the static provide delegate
 * to KeyModule.provide.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.pick;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapRoutePickVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance, because the factory holds no state.
  public static MapRoutePickVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapRoutePickVm_HiltModules.KeyModule.provide();
  }

  // Nested holder delays building INSTANCE until create first reads it, through class
  // initialization.
  private static final class InstanceHolder {
    static final MapRoutePickVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapRoutePickVm_HiltModules_KeyModule_ProvideFactory();
  }
}
