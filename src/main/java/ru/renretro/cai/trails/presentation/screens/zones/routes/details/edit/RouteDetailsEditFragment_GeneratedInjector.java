/*
 * Declares the hook through which Hilt injects dependencies into a RouteDetailsEditFragment.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit;

public interface RouteDetailsEditFragment_GeneratedInjector {
  void injectRouteDetailsEditFragment(RouteDetailsEditFragment routeDetailsEditFragment);
}
