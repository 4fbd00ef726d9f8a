/*
 * Declares the hook through which Hilt injects dependencies into a SegmentEditDetailsFragment.
 */
package ru.renretro.cai.trails.presentation.screens.zones.segments.edit;

public interface SegmentEditDetailsFragment_GeneratedInjector {
  void injectSegmentEditDetailsFragment(SegmentEditDetailsFragment segmentEditDetailsFragment);
}
