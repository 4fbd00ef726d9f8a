/*
 * Holds the class name that ProfileViewModel's lazy binding key uses, so the class need not be
 * loaded.
 */
package ru.zendafen.template.presentation.screens.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.profile.ProfileViewModel";
}
