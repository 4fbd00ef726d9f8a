/*
 * Supplies the value of KeyModule.provide to Dagger as a Boolean factory, and that value is always
 * true. create always returns one shared instance, which is built when the nested holder class is
 * first used. Both get and provide delegate to KeyModule.provide.
 */
package ru.renretro.cai.trails.presentation.screens.zones.points.map;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PointsMapUserVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PointsMapUserVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PointsMapUserVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PointsMapUserVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PointsMapUserVm_HiltModules_KeyModule_ProvideFactory();
  }
}
