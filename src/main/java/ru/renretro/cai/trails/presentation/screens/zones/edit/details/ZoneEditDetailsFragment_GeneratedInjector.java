/*
 * Declares the member-injection entry point for ZoneEditDetailsFragment's injected fields.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit.details;

public interface ZoneEditDetailsFragment_GeneratedInjector {
  void injectZoneEditDetailsFragment(ZoneEditDetailsFragment zoneEditDetailsFragment);
}
