/*
 * Declares the one method a component uses to inject dependencies into an EcgHrvFragment.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg;

public interface EcgHrvFragment_GeneratedInjector {
  void injectEcgHrvFragment(EcgHrvFragment ecgHrvFragment);
}
