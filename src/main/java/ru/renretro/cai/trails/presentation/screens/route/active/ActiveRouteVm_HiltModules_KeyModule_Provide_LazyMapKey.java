package ru.renretro.cai.trails.presentation.screens.route.active;

/**
 * Holds the class name used as the lazy map key for ViewModel injection.
 */
public final class ActiveRouteVm_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully-qualified class name of the ViewModel used as the map key.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.route.active.ActiveRouteVm";

  /**
   * Must carry the same class name as the binds key so the two map entries line up.
   */
  static ActiveRouteVm keepFieldType;
}
