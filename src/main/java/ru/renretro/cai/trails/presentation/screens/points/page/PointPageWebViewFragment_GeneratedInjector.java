/*
 * Declares one method that injects dependencies into a PointPageWebViewFragment instance.
 */
package ru.renretro.cai.trails.presentation.screens.points.page;

public interface PointPageWebViewFragment_GeneratedInjector {
  void injectPointPageWebViewFragment(PointPageWebViewFragment pointPageWebViewFragment);
}
