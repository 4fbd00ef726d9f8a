/*
 * Holds the KeyModule map entry's string key, which is the view model's full class name, plus a
 * field that keeps that type referenced.
 */
package ru.renretro.cai.trails.presentation.screens.routes.readiness;

@SuppressWarnings("deprecation")
public final class RouteReadinessVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteReadinessVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.routes.readiness.RouteReadinessVm";
}
