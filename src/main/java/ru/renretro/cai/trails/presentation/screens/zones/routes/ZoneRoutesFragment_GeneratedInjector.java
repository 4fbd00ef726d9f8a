/*
 * Declares a single method that takes a ZoneRoutesFragment for injection by the dependency graph.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes;

public interface ZoneRoutesFragment_GeneratedInjector {
  void injectZoneRoutesFragment(ZoneRoutesFragment zoneRoutesFragment);
}
