/*
 * Supplies the key-set flag for EditProfileVm as a Dagger factory. create() returns one shared
 * instance from a nested holder class, which the JVM initialises once on first use. get() boxes
 * the constant true returned by KeyModule.provide().
 */
package ru.zendafen.template.presentation.screens.profile.edit;

import dagger.internal.Factory;

public final class EditProfileVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditProfileVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditProfileVm_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded only when create() first reads INSTANCE, so the singleton is built lazily without
   * locking.
   */
  private static final class InstanceHolder {
    static final EditProfileVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditProfileVm_HiltModules_KeyModule_ProvideFactory();
  }
}
