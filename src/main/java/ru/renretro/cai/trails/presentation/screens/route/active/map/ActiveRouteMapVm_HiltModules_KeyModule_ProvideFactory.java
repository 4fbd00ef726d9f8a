/*
 * Wraps KeyModule's marker value in a Dagger Boolean factory. The create method always returns a
 * single shared instance, and get boxes the result of provide.
 */
package ru.renretro.cai.trails.presentation.screens.route.active.map;

import dagger.internal.Factory;

public final class ActiveRouteMapVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActiveRouteMapVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActiveRouteMapVm_HiltModules.KeyModule.provide();
  }

  /**
   * This lazy holder creates the shared instance on the first create call.
   */
  private static final class InstanceHolder {
    static final ActiveRouteMapVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActiveRouteMapVm_HiltModules_KeyModule_ProvideFactory();
  }
}
