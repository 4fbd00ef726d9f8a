/*
 * Declares the one method a component uses to inject dependencies into a
 * HealthRingConnectFragment.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring;

public interface HealthRingConnectFragment_GeneratedInjector {
  void injectHealthRingConnectFragment(HealthRingConnectFragment healthRingConnectFragment);
}
