/*
 * Records the class name string that stands for the PointDetailsVm key in the BindsModule map
 * entry.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details;

public final class PointDetailsVm_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static PointDetailsVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.point.details.PointDetailsVm";
}
