package ru.renretro.cai.trails.presentation.screens.route.active.map;

/**
 * Holds the class name used as the lazy map key for ViewModel injection.
 */
public final class ActiveRouteMapVm_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully-qualified class name of the ViewModel used as the map key.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.route.active.map.ActiveRouteMapVm";

  /**
   * Must carry the same class name as the binds key, or the two map entries stop matching.
   */
  static ActiveRouteMapVm keepFieldType;
}
