/*
 * Supplies KeyModule's boolean key-set entry through one shared factory. create returns the
 * InstanceHolder singleton, and get and provide both forward to KeyModule.provide, which returns
 * true.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg;

import dagger.internal.Factory;

public final class EcgHrvVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EcgHrvVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EcgHrvVm_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the singleton until create first reads INSTANCE, and class
   * initialisation ensures there is one.
   */
  private static final class InstanceHolder {
    static final EcgHrvVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new EcgHrvVm_HiltModules_KeyModule_ProvideFactory();
  }
}
