/*
 * Dagger factory for ZoneDetailsUserMapVm's key-set entry; it holds no state and forwards to
 * KeyModule.provide, which returns true.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ZoneDetailsUserMapVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZoneDetailsUserMapVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZoneDetailsUserMapVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Single shared instance, created by the holder idiom on the first create call and initialised
     * once by the JVM.
     */
    static final ZoneDetailsUserMapVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneDetailsUserMapVm_HiltModules_KeyModule_ProvideFactory();
  }
}
