/*
 * Wraps KeyModule's provide method as a Dagger Factory, so OtherViewModel's key-set entry can be
 * supplied as a Boolean.
 */
package ru.zendafen.template.presentation.screens.other;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OtherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance held in a lazily loaded holder class; the factory has no fields,
  // so sharing it is harmless.
  public static OtherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OtherViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OtherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
