/*
 * Declares the hook the dependency graph calls to inject the members of a
 * MockRouteSimulatorFragment.
 */
package ru.renretro.cai.trails.presentation.screens.dev.simulator;

public interface MockRouteSimulatorFragment_GeneratedInjector {
  void injectMockRouteSimulatorFragment(MockRouteSimulatorFragment mockRouteSimulatorFragment);
}
