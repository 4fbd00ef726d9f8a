/*
 * Wraps KeyModule's provide method as a Dagger Factory, so RegistrationVm's key-set entry can be
 * supplied as a Boolean.
 */
package ru.zendafen.template.presentation.screens.auth.registration;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RegistrationVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance held in a lazily loaded holder class; the factory has no fields,
  // so sharing it is harmless.
  public static RegistrationVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegistrationVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegistrationVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistrationVm_HiltModules_KeyModule_ProvideFactory();
  }
}
