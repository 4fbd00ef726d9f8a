/*
 * Holds the KeyModule map entry's string key, which is the view model's full class name, plus a
 * field that keeps that type referenced.
 */
package ru.renretro.cai.trails.presentation.screens.route.analytics;

@SuppressWarnings("deprecation")
public final class RouteAnalyticsVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteAnalyticsVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.route.analytics.RouteAnalyticsVm";
}
