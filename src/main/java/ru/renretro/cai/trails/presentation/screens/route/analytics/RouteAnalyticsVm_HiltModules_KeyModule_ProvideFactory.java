/*
 * Dagger factory for KeyModule's constant true entry. It has no dependencies, so create hands out
 * one shared instance. get and provide both delegate to KeyModule.provide, and get boxes the
 * result into a Boolean.
 */
package ru.renretro.cai.trails.presentation.screens.route.analytics;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class RouteAnalyticsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteAnalyticsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteAnalyticsVm_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the instance until create first touches it. Class
  // initialization runs once, so every caller gets the same object.
  private static final class InstanceHolder {
    static final RouteAnalyticsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteAnalyticsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
