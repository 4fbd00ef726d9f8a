/*
 * Supplies the fully qualified RegistrationVm class name that names the lazy map key of the
 * BindsModule entry.
 */
package ru.zendafen.template.presentation.screens.auth.registration;

public final class RegistrationVm_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static RegistrationVm keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.auth.registration.RegistrationVm";
}
