/*
 * Declares a single method that takes a RouteDetailsFragment for injection by the dependency
 * graph.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details;

public interface RouteDetailsFragment_GeneratedInjector {
  void injectRouteDetailsFragment(RouteDetailsFragment routeDetailsFragment);
}
