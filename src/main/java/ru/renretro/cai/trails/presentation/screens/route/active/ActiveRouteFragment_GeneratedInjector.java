/*
 * Declares one method that injects dependencies into an ActiveRouteFragment instance.
 */
package ru.renretro.cai.trails.presentation.screens.route.active;

public interface ActiveRouteFragment_GeneratedInjector {
  void injectActiveRouteFragment(ActiveRouteFragment activeRouteFragment);
}
