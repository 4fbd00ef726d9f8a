/*
 * Holds LoginVm's fully qualified class name as text for the key-set entry's key.
 */
package ru.zendafen.template.presentation.screens.auth.login;

public final class LoginVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.auth.login.LoginVm";

  static LoginVm keepFieldType;
}
