/*
 * Supplies KeyModule's true value to Dagger, boxed as a Boolean by get.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2;

import dagger.internal.Factory;

public final class SessionVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SessionVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SessionVm_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on the first create call, so the single shared instance is
   * built lazily and once, under the JVM's class-initialisation locking.
   */
  private static final class InstanceHolder {
    static final SessionVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionVm_HiltModules_KeyModule_ProvideFactory();
  }
}
