/*
 * Declares the single method that injects dependencies into a PointEditDetailsFragment.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.edit;

public interface PointEditDetailsFragment_GeneratedInjector {
  void injectPointEditDetailsFragment(PointEditDetailsFragment pointEditDetailsFragment);
}
