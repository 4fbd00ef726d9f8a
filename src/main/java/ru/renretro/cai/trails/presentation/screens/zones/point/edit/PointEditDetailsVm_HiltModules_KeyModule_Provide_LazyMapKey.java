/*
 * Records the class name string that stands for the PointEditDetailsVm key in the KeyModule
 * key-set entry.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.edit;

public final class PointEditDetailsVm_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static PointEditDetailsVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.point.edit.PointEditDetailsVm";
}
