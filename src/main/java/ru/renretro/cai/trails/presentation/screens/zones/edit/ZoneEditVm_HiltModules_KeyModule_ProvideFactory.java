/*
 * Wraps ZoneEditVm's KeyModule.provide() as a Dagger factory that returns a boxed true. create()
 * returns one shared instance that the nested holder class builds on first use, and JVM class
 * initialization makes that thread-safe.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit;

import dagger.internal.Factory;

public final class ZoneEditVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZoneEditVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZoneEditVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ZoneEditVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneEditVm_HiltModules_KeyModule_ProvideFactory();
  }
}
