/*
 * Holds the fully qualified class name that serves as the lazy map key for MockRouteSimulatorVm's
 * BindsModule entry.
 */
package ru.renretro.cai.trails.presentation.screens.dev.simulator;

public final class MockRouteSimulatorVm_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Referencing the type in a field keeps the class alive under code shrinking, so the string key
   * still names a real class.
   */
  static MockRouteSimulatorVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.dev.simulator.MockRouteSimulatorVm";
}
