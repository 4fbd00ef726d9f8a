/*
 * Records the class name string that stands for the PointsMapUserVm key in the BindsModule map
 * entry.
 */
package ru.renretro.cai.trails.presentation.screens.zones.points.map;

public final class PointsMapUserVm_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static PointsMapUserVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.points.map.PointsMapUserVm";
}
