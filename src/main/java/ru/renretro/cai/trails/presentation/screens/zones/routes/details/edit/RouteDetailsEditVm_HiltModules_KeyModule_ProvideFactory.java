/*
 * Supplies the boolean key-set marker for RouteDetailsEditVm. It does so as a stateless Dagger
 * factory that is shared through a single, lazily created instance.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit;

import dagger.internal.Factory;

public final class RouteDetailsEditVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteDetailsEditVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteDetailsEditVm_HiltModules.KeyModule.provide();
  }

  /**
   * Defers creation of INSTANCE until create first touches it, relying on JVM class initialization
   * for one-time setup.
   */
  private static final class InstanceHolder {
    static final RouteDetailsEditVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteDetailsEditVm_HiltModules_KeyModule_ProvideFactory();
  }
}
