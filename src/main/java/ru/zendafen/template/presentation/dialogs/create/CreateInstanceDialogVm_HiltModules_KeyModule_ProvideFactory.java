/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, so every get returns true from one
 * shared factory that InstanceHolder creates lazily.
 */
package ru.zendafen.template.presentation.dialogs.create;

import dagger.internal.Factory;

public final class CreateInstanceDialogVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateInstanceDialogVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateInstanceDialogVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CreateInstanceDialogVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateInstanceDialogVm_HiltModules_KeyModule_ProvideFactory();
  }
}
