package ru.renretro.cai.trails.presentation.screens.map.location.pick;

/**
 * Declares the one method a Dagger component implements to inject a MapLocationPickFragment
 * instance.
 */
public interface MapLocationPickFragment_GeneratedInjector {
  void injectMapLocationPickFragment(MapLocationPickFragment mapLocationPickFragment);
}
