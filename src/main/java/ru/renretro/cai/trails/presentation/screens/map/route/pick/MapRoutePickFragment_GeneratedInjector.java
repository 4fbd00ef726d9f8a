/*
 * Interface whose one method a Hilt component implements to inject a MapRoutePickFragment's
 * fields.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.pick;

public interface MapRoutePickFragment_GeneratedInjector {
  void injectMapRoutePickFragment(MapRoutePickFragment mapRoutePickFragment);
}
