/*
 * Declares one method that injects dependencies into an ActiveRouteMapFragment instance.
 */
package ru.renretro.cai.trails.presentation.screens.route.active.map;

public interface ActiveRouteMapFragment_GeneratedInjector {
  void injectActiveRouteMapFragment(ActiveRouteMapFragment activeRouteMapFragment);
}
