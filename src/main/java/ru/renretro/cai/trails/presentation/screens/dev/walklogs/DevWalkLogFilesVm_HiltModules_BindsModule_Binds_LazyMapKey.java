/*
 * Holds the fully qualified class name that serves as the lazy map key for DevWalkLogFilesVm's
 * BindsModule entry.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs;

public final class DevWalkLogFilesVm_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Referencing the type in a field keeps the class alive under code shrinking, so the string key
   * still names a real class.
   */
  static DevWalkLogFilesVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevWalkLogFilesVm";
}
