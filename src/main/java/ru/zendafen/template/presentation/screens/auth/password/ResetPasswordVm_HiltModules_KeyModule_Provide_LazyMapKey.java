/*
 * Holds ResetPasswordVm's fully qualified class name as text, the string form of the key-set
 * entry's map key.
 */
package ru.zendafen.template.presentation.screens.auth.password;

public final class ResetPasswordVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.auth.password.ResetPasswordVm";

  static ResetPasswordVm keepFieldType;
}
