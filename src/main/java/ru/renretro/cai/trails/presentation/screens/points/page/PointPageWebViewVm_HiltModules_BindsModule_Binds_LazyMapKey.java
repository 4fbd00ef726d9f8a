package ru.renretro.cai.trails.presentation.screens.points.page;

/**
 * Holds the class name used as the lazy map key for ViewModel injection.
 */
public final class PointPageWebViewVm_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully-qualified class name of the ViewModel used as the map key.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.points.page.PointPageWebViewVm";

  /**
   * The string above must equal this view model's full class name. This field keeps a typed
   * reference to that class.
   */
  static PointPageWebViewVm keepFieldType;
}
