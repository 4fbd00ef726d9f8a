/*
 * Holds the view-model's class name as the lazy map key string, plus a field typed to that class.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2;

public final class HistoryDetailV2Vm_HiltModules_BindsModule_Binds_LazyMapKey {
  static HistoryDetailV2Vm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.history.v2.HistoryDetailV2Vm";
}
