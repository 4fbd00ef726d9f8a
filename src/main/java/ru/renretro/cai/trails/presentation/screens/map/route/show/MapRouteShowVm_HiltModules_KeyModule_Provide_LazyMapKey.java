/*
 * Records MapRouteShowVm's full class name for the KeyModule lazy class key; keepFieldType keeps
 * the class referenced by type.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.show;

public final class MapRouteShowVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.map.route.show.MapRouteShowVm";

  static MapRouteShowVm keepFieldType;
}
