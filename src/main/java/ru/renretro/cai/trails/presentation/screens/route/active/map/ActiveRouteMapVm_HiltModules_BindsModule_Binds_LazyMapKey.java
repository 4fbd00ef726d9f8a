package ru.renretro.cai.trails.presentation.screens.route.active.map;

/**
 * Holds the class name used as the lazy map key for ViewModel injection.
 */
public final class ActiveRouteMapVm_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully-qualified class name of the ViewModel used as the map key.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.route.active.map.ActiveRouteMapVm";

  /**
   * The string must equal ActiveRouteMapVm's full class name. This field keeps a typed reference
   * to that class.
   */
  static ActiveRouteMapVm keepFieldType;
}
