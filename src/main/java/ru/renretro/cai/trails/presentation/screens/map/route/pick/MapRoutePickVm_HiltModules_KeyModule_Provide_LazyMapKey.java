/*
 * Records MapRoutePickVm's full class name for the KeyModule lazy class key; keepFieldType keeps
 * the class referenced by type.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.pick;

public final class MapRoutePickVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.map.route.pick.MapRoutePickVm";

  static MapRoutePickVm keepFieldType;
}
