/*
 * Keeps ZoneDetailsVm referenced and gives its full class name as the binding's map key.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details;

public final class ZoneDetailsVm_HiltModules_BindsModule_Binds_LazyMapKey {
  static ZoneDetailsVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.details.ZoneDetailsVm";
}
