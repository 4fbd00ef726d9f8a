/*
 * Interface whose one method a Hilt component implements to inject a ParkLandingFragment's fields.
 */
package ru.renretro.cai.trails.presentation.screens.park;

public interface ParkLandingFragment_GeneratedInjector {
  void injectParkLandingFragment(ParkLandingFragment parkLandingFragment);
}
