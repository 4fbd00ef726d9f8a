/*
 * Declares the single method that injects dependencies into a PointDetailsFragment.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details;

public interface PointDetailsFragment_GeneratedInjector {
  void injectPointDetailsFragment(PointDetailsFragment pointDetailsFragment);
}
