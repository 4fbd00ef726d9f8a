/*
 * Holds the class-name string that keys RouteDetailsVm's key-set entry; keepFieldType references
 * the class itself.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details;

public final class RouteDetailsVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.routes.details.RouteDetailsVm";

  static RouteDetailsVm keepFieldType;
}
