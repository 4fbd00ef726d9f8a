/*
 * Declares the method through which a Hilt component fills a ZoneDetailsFragment's injected
 * members.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details;

public interface ZoneDetailsFragment_GeneratedInjector {
  void injectZoneDetailsFragment(ZoneDetailsFragment zoneDetailsFragment);
}
