/*
 * Declares the injection entry point that fills a ZonesFragment's dependencies.
 */
package ru.renretro.cai.trails.presentation.screens.zones;

public interface ZonesFragment_GeneratedInjector {
  void injectZonesFragment(ZonesFragment zonesFragment);
}
