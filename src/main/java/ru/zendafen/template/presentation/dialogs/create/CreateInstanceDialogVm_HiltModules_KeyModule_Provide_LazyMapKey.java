/*
 * Holds the class name Dagger uses as the lazy KeyModule map key; keepFieldType references
 * CreateInstanceDialogVm itself.
 */
package ru.zendafen.template.presentation.dialogs.create;

public final class CreateInstanceDialogVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreateInstanceDialogVm keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.dialogs.create.CreateInstanceDialogVm";
}
