/*
 * Supplies the key-set flag for SensorSettingsVm as a Dagger factory. create() returns one shared
 * instance from a nested holder class, which the JVM initialises once, on first use. get() boxes
 * the constant true returned by KeyModule.provide().
 */
package ru.zendafen.template.presentation.screens.profile.sensors;

import dagger.internal.Factory;

public final class SensorSettingsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SensorSettingsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SensorSettingsVm_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded only when create() first reads INSTANCE, so the singleton is built lazily without
   * locking.
   */
  private static final class InstanceHolder {
    static final SensorSettingsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new SensorSettingsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
