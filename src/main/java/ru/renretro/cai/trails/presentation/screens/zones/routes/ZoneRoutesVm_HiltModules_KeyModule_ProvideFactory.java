/*
 * Supplies KeyModule's constant true for the key set by delegating to KeyModule.provide, so the
 * value is defined in one place.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes;

import dagger.internal.Factory;

public final class ZoneRoutesVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZoneRoutesVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZoneRoutesVm_HiltModules.KeyModule.provide();
  }

  /**
   * Delays creating the single shared factory until create is first called; JVM class
   * initialization makes that creation happen only once, even across threads.
   */
  private static final class InstanceHolder {
    static final ZoneRoutesVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneRoutesVm_HiltModules_KeyModule_ProvideFactory();
  }
}
