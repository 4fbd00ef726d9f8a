/*
 * Holds the class name that EditProfileVm's key-set entry is keyed by, so the class need not be
 * loaded.
 */
package ru.zendafen.template.presentation.screens.profile.edit;

public final class EditProfileVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static EditProfileVm keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.profile.edit.EditProfileVm";
}
