/*
 * Interface whose one method a Hilt component implements to inject a MapRouteShowFragment's
 * fields.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.show;

public interface MapRouteShowFragment_GeneratedInjector {
  void injectMapRouteShowFragment(MapRouteShowFragment mapRouteShowFragment);
}
