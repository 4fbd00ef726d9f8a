/*
 * Serves KeyModule's constant true to Dagger through one shared factory object. create returns
 * that object, and get boxes whatever provide returns.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv;

import dagger.internal.Factory;

public final class HrvAnalysisDemoVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HrvAnalysisDemoVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HrvAnalysisDemoVm_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first touches it, and JVM class
   * initialization builds it exactly once.
   */
  private static final class InstanceHolder {
    static final HrvAnalysisDemoVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new HrvAnalysisDemoVm_HiltModules_KeyModule_ProvideFactory();
  }
}
