/*
 * Supplies the constant true for KeyModule's key-set entry. The create method returns one shared
 * instance kept in a nested holder class, which the JVM initializes only on first access, and get
 * boxes the boolean that provide returns.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick;

import dagger.internal.Factory;

public final class MapLocationPickVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapLocationPickVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapLocationPickVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MapLocationPickVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapLocationPickVm_HiltModules_KeyModule_ProvideFactory();
  }
}
