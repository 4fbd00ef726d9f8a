/*
 * Supplies KeyModule's constant true for RouteDetailsVm's key-set entry by delegating to
 * KeyModule.provide, so the value is defined in one place.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details;

import dagger.internal.Factory;

public final class RouteDetailsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteDetailsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteDetailsVm_HiltModules.KeyModule.provide();
  }

  /**
   * Delays creating the single shared factory until create is first called; JVM class
   * initialization makes that creation happen only once.
   */
  private static final class InstanceHolder {
    static final RouteDetailsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteDetailsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
