/*
 * Declares the method through which a Hilt component fills a ZoneDetailsUserMapFragment's injected
 * members.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

public interface ZoneDetailsUserMapFragment_GeneratedInjector {
  void injectZoneDetailsUserMapFragment(ZoneDetailsUserMapFragment zoneDetailsUserMapFragment);
}
