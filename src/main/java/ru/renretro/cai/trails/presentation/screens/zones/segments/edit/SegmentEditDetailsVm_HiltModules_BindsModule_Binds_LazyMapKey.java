/*
 * Holds the fully qualified class name used as the lazy map key for the view model's binding
 * entry.
 */
package ru.renretro.cai.trails.presentation.screens.zones.segments.edit;

public final class SegmentEditDetailsVm_HiltModules_BindsModule_Binds_LazyMapKey {
  static SegmentEditDetailsVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.segments.edit.SegmentEditDetailsVm";
}
