/*
 * Holds the class-name string that keys ZoneRoutesVm's map binding; keepFieldType references the
 * class itself.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes;

public final class ZoneRoutesVm_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.routes.ZoneRoutesVm";

  static ZoneRoutesVm keepFieldType;
}
