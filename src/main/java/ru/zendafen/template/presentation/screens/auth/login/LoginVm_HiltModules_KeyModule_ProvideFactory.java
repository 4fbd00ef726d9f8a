/*
 * Exposes KeyModule's constant true as a Factory for LoginVm's key-set entry.
 */
package ru.zendafen.template.presentation.screens.auth.login;

import dagger.internal.Factory;

public final class LoginVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginVm_HiltModules.KeyModule.provide();
  }

  /**
   * This class loads only on the first create call, so class initialisation builds the one shared
   * instance lazily.
   */
  private static final class InstanceHolder {
    static final LoginVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginVm_HiltModules_KeyModule_ProvideFactory();
  }
}
