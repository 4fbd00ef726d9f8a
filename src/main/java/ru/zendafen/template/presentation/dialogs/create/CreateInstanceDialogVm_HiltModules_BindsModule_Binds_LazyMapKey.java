/*
 * Holds the class name Dagger uses as the lazy BindsModule map key; keepFieldType references the
 * class itself.
 */
package ru.zendafen.template.presentation.dialogs.create;

public final class CreateInstanceDialogVm_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreateInstanceDialogVm keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.dialogs.create.CreateInstanceDialogVm";
}
