/*
 * Supplies KeyModule's marker value as a Dagger Boolean factory. The create method always returns
 * one shared instance, and get boxes the boolean from KeyModule.provide.
 */
package ru.renretro.cai.trails.presentation.screens.points.page;

import dagger.internal.Factory;

public final class PointPageWebViewVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PointPageWebViewVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PointPageWebViewVm_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads, and builds the shared instance, on the first create call.
   */
  private static final class InstanceHolder {
    static final PointPageWebViewVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PointPageWebViewVm_HiltModules_KeyModule_ProvideFactory();
  }
}
