package ru.renretro.cai.trails.presentation.screens.admin.historydetails;

/**
 * A class-name key of {@link AdminRouteHistoryDetailsVm} for a Map multibinding in a module
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminRouteHistoryDetailsVm_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced. The key string below must equal its fully qualified
  // class name.
  static AdminRouteHistoryDetailsVm keepFieldType;

  /**
   * A class_name key for a Map multibinding in a module
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.admin.historydetails.AdminRouteHistoryDetailsVm";
}
