/*
 * Holds the class-name string that keys RouteDetailsVm's map binding; keepFieldType references the
 * class itself.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details;

public final class RouteDetailsVm_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.routes.details.RouteDetailsVm";

  static RouteDetailsVm keepFieldType;
}
