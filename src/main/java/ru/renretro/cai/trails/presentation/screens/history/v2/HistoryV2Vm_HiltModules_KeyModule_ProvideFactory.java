/*
 * Supplies the key-set marker to Dagger. get() returns provide(), and provide() delegates to
 * KeyModule.provide(), which returns true, so every call yields the same value.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2;

import dagger.internal.Factory;

public final class HistoryV2Vm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoryV2Vm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoryV2Vm_HiltModules.KeyModule.provide();
  }

  /**
   * One shared stateless instance, created when create() first touches INSTANCE.
   */
  private static final class InstanceHolder {
    static final HistoryV2Vm_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryV2Vm_HiltModules_KeyModule_ProvideFactory();
  }
}
