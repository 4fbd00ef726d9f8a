package ru.renretro.cai.trails.presentation.screens.points.page;

/**
 * Holds the class name used as the lazy map key for ViewModel injection.
 */
public final class PointPageWebViewVm_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully-qualified class name of the ViewModel used as the map key.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.points.page.PointPageWebViewVm";

  /**
   * Must carry the same class name as the binds key, or the two map entries stop matching.
   */
  static PointPageWebViewVm keepFieldType;
}
