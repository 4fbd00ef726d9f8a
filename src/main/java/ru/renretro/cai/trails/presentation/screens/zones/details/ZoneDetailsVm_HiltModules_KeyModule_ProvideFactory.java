/*
 * Dagger factory for the key-set entry of ZoneDetailsVm; get and provide both return the constant
 * true from KeyModule.provide.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ZoneDetailsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ZoneDetailsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZoneDetailsVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created lazily on the first call to create through the holder idiom; the instance has no
     * fields, so one copy serves every caller.
     */
    static final ZoneDetailsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneDetailsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
