/*
 * Supplies ZonesVm KeyModule's true value to Dagger, boxed as a Boolean by get.
 */
package ru.renretro.cai.trails.presentation.screens.zones;

import dagger.internal.Factory;

public final class ZonesVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZonesVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZonesVm_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on the first create call, so the single shared instance is
   * built lazily and once, under the JVM's class-initialisation locking.
   */
  private static final class InstanceHolder {
    static final ZonesVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZonesVm_HiltModules_KeyModule_ProvideFactory();
  }
}
