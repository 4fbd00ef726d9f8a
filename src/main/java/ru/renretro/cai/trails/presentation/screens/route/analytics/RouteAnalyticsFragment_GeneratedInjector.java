/*
 * Contract a Dagger component implements to perform member injection into a
 * RouteAnalyticsFragment.
 */
package ru.renretro.cai.trails.presentation.screens.route.analytics;

@SuppressWarnings("deprecation")
public interface RouteAnalyticsFragment_GeneratedInjector {
  void injectRouteAnalyticsFragment(RouteAnalyticsFragment routeAnalyticsFragment);
}
