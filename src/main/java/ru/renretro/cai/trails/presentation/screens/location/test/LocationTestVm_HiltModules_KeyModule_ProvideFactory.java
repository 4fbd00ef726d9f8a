/*
 * Supplies the constant true for KeyModule's key-set entry. The create method returns one shared
 * instance kept in a nested holder class, which the JVM initializes only on first access, and get
 * boxes the boolean that provide returns.
 */
package ru.renretro.cai.trails.presentation.screens.location.test;

import dagger.internal.Factory;

public final class LocationTestVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocationTestVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationTestVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LocationTestVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationTestVm_HiltModules_KeyModule_ProvideFactory();
  }
}
