/*
 * Declares the hook the dependency graph calls to inject the members of a DevWalkLogFilesFragment.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs;

public interface DevWalkLogFilesFragment_GeneratedInjector {
  void injectDevWalkLogFilesFragment(DevWalkLogFilesFragment devWalkLogFilesFragment);
}
