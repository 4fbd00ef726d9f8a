/*
 * Dagger factory for the key-set entry of ZonesAdminVm; it delegates to KeyModule.provide and
 * shares one stateless instance.
 */
package ru.renretro.cai.trails.presentation.screens.zones.admin;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ZonesAdminVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZonesAdminVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZonesAdminVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: the instance is created when create first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    static final ZonesAdminVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZonesAdminVm_HiltModules_KeyModule_ProvideFactory();
  }
}
