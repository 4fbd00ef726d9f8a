/*
 * Holds the view-model's class name as the lazy key string for the key-set entry, plus a field
 * typed to that class.
 */
package ru.renretro.cai.trails.presentation.screens.history;

public final class UserRoutesHistoryVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static UserRoutesHistoryVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.history.UserRoutesHistoryVm";
}
