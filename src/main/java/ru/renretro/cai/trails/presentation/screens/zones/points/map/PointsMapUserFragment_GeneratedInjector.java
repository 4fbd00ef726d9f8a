/*
 * Declares the single method that injects dependencies into a PointsMapUserFragment.
 */
package ru.renretro.cai.trails.presentation.screens.zones.points.map;

public interface PointsMapUserFragment_GeneratedInjector {
  void injectPointsMapUserFragment(PointsMapUserFragment pointsMapUserFragment);
}
