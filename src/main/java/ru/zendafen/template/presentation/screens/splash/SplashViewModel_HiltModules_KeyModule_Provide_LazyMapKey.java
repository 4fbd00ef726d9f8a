/*
 * Holds SplashViewModel's class name as text for the KeyModule lazy map key.
 */
package ru.zendafen.template.presentation.screens.splash;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.splash.SplashViewModel";

  static SplashViewModel keepFieldType;
}
