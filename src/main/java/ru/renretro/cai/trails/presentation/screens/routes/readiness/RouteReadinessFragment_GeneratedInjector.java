/*
 * Contract a Dagger component implements to perform member injection into a
 * RouteReadinessFragment.
 */
package ru.renretro.cai.trails.presentation.screens.routes.readiness;

@SuppressWarnings("deprecation")
public interface RouteReadinessFragment_GeneratedInjector {
  void injectRouteReadinessFragment(RouteReadinessFragment routeReadinessFragment);
}
