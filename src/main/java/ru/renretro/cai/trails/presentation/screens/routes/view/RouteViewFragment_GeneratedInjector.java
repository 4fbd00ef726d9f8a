/*
 * Contract a Dagger component implements to inject a RouteViewFragment.
 */
package ru.renretro.cai.trails.presentation.screens.routes.view;

@SuppressWarnings("deprecation")
public interface RouteViewFragment_GeneratedInjector {
  void injectRouteViewFragment(RouteViewFragment routeViewFragment);
}
