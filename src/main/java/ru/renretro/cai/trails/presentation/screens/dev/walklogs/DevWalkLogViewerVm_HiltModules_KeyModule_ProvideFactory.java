/*
 * Serves KeyModule's constant true to Dagger through one shared factory object. create returns
 * that object, and get boxes whatever provide returns.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs;

import dagger.internal.Factory;

public final class DevWalkLogViewerVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DevWalkLogViewerVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DevWalkLogViewerVm_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first touches it, and JVM class
   * initialization builds it exactly once.
   */
  private static final class InstanceHolder {
    static final DevWalkLogViewerVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevWalkLogViewerVm_HiltModules_KeyModule_ProvideFactory();
  }
}
