/*
 * Holds the KeyModule map entry's string key, the view model's full class name, plus a field that
 * keeps that type referenced.
 */
package ru.renretro.cai.trails.presentation.screens.routes.view;

@SuppressWarnings("deprecation")
public final class RouteViewVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteViewVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.routes.view.RouteViewVm";
}
