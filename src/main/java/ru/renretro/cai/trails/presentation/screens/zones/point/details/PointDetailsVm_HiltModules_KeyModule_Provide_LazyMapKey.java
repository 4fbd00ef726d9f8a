/*
 * Records the class name string that stands for the PointDetailsVm key in the KeyModule key-set
 * entry.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details;

public final class PointDetailsVm_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static PointDetailsVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.point.details.PointDetailsVm";
}
