/*
 * Declares the method through which a Hilt component fills a ZoneDetailsUserFragment's injected
 * members.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

public interface ZoneDetailsUserFragment_GeneratedInjector {
  void injectZoneDetailsUserFragment(ZoneDetailsUserFragment zoneDetailsUserFragment);
}
