/*
 * Adapts ZoneEditDetailsVm's KeyModule.provide() into a Dagger factory returning a boxed true.
 * Both get() and the static provide() delegate to the module method, and create() always hands
 * back the same instance.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit.details;

import dagger.internal.Factory;

public final class ZoneEditDetailsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZoneEditDetailsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZoneEditDetailsVm_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this class, and the JVM's
   * class initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    static final ZoneEditDetailsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneEditDetailsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
