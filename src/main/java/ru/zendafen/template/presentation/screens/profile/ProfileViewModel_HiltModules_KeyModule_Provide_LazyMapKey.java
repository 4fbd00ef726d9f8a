/*
 * Holds the class name that ProfileViewModel's key-set entry is keyed by, so the class need not be
 * loaded.
 */
package ru.zendafen.template.presentation.screens.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.profile.ProfileViewModel";
}
