/*
 * Holds the fully qualified class name that serves as the lazy map key for MockRouteSimulatorVm's
 * KeyModule entry.
 */
package ru.renretro.cai.trails.presentation.screens.dev.simulator;

public final class MockRouteSimulatorVm_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Referencing the type in a field keeps the class alive under shrinking, so the key string stays
   * valid.
   */
  static MockRouteSimulatorVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.dev.simulator.MockRouteSimulatorVm";
}
