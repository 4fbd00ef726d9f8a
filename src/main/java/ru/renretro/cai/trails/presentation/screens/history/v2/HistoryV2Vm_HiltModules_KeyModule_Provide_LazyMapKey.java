/*
 * Holds the view-model's class name as the lazy key string for the key-set entry, plus a field
 * typed to that class.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2;

public final class HistoryV2Vm_HiltModules_KeyModule_Provide_LazyMapKey {
  static HistoryV2Vm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.history.v2.HistoryV2Vm";
}
