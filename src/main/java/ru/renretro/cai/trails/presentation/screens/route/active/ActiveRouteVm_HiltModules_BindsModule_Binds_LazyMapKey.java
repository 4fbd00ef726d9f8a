package ru.renretro.cai.trails.presentation.screens.route.active;

/**
 * Holds the class name used as the lazy map key for ViewModel injection.
 */
public final class ActiveRouteVm_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully-qualified class name of the ViewModel used as the map key.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.route.active.ActiveRouteVm";

  /**
   * The string must equal ActiveRouteVm's full class name. This field keeps a typed reference to
   * that class.
   */
  static ActiveRouteVm keepFieldType;
}
