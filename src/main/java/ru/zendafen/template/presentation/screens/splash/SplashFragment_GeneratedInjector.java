/*
 * Declares the method a dependency component implements to inject SplashFragment's members.
 */
package ru.zendafen.template.presentation.screens.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
