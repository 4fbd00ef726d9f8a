/*
 * Declares the one method a Dagger component implements to inject a MapLocationShowFragment
 * instance.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.show;

public interface MapLocationShowFragment_GeneratedInjector {
  void injectMapLocationShowFragment(MapLocationShowFragment mapLocationShowFragment);
}
