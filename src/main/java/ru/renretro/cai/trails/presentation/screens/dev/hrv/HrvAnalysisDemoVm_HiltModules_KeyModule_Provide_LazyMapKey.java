/*
 * Holds the fully qualified class name that serves as the lazy map key for HrvAnalysisDemoVm's
 * KeyModule entry.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv;

public final class HrvAnalysisDemoVm_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Referencing the type in a field keeps the class alive under shrinking, so the key string stays
   * valid.
   */
  static HrvAnalysisDemoVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.dev.hrv.HrvAnalysisDemoVm";
}
