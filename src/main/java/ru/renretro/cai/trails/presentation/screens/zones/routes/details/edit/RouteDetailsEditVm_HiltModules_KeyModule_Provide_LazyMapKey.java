/*
 * Holds the fully qualified class name used as the lazy map key for the view model's key-set
 * entry.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit;

public final class RouteDetailsEditVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteDetailsEditVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit.RouteDetailsEditVm";
}
