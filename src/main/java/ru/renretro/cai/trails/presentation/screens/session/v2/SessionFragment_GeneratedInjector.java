/*
 * Declares the injection entry point that fills a SessionFragment's dependencies.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2;

public interface SessionFragment_GeneratedInjector {
  void injectSessionFragment(SessionFragment sessionFragment);
}
