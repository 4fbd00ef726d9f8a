/*
 * Holds the fully qualified class name that serves as the lazy map key for DevWalkLogFilesVm's
 * KeyModule entry.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs;

public final class DevWalkLogFilesVm_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Referencing the type in a field keeps the class alive under shrinking, so the key string stays
   * valid.
   */
  static DevWalkLogFilesVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevWalkLogFilesVm";
}
