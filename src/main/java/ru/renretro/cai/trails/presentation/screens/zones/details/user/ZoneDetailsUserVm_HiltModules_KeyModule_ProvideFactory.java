/*
 * Exposes the ZoneDetailsUserVm key module's flag as a Dagger factory: get() and the static
 * provide() both delegate to KeyModule.provide(), and create() always returns one shared instance
 * held by a nested class.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

import dagger.internal.Factory;

public final class ZoneDetailsUserVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZoneDetailsUserVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZoneDetailsUserVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ZoneDetailsUserVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneDetailsUserVm_HiltModules_KeyModule_ProvideFactory();
  }
}
