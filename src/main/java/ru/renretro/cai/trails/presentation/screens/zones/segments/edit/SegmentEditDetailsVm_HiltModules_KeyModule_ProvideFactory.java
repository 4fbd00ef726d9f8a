/*
 * Supplies the boolean key-set marker for SegmentEditDetailsVm. It does so as a stateless Dagger
 * factory that is shared through a single, lazily created instance.
 */
package ru.renretro.cai.trails.presentation.screens.zones.segments.edit;

import dagger.internal.Factory;

public final class SegmentEditDetailsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SegmentEditDetailsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SegmentEditDetailsVm_HiltModules.KeyModule.provide();
  }

  /**
   * Defers creation of INSTANCE until create first touches it, relying on JVM class initialization
   * for one-time setup.
   */
  private static final class InstanceHolder {
    static final SegmentEditDetailsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new SegmentEditDetailsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
