/*
 * Declares the member-injection entry point that fills ZoneEditFragment's injected fields.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit;

public interface ZoneEditFragment_GeneratedInjector {
  void injectZoneEditFragment(ZoneEditFragment zoneEditFragment);
}
