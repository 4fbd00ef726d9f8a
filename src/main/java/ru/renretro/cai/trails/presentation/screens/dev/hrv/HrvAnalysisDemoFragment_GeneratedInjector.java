/*
 * Declares the hook the dependency graph calls to inject the members of a HrvAnalysisDemoFragment.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv;

public interface HrvAnalysisDemoFragment_GeneratedInjector {
  void injectHrvAnalysisDemoFragment(HrvAnalysisDemoFragment hrvAnalysisDemoFragment);
}
