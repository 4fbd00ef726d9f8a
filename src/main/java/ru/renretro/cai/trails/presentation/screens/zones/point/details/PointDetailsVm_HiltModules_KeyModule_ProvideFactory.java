/*
 * Supplies the value of KeyModule.provide to Dagger as a Boolean factory, and that value is always
 * true. create always returns one shared instance, which is built when the nested holder class is
 * first used. Both get and provide delegate to KeyModule.provide.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PointDetailsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PointDetailsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PointDetailsVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PointDetailsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PointDetailsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
