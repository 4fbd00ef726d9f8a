package ru.renretro.cai.trails.presentation.screens.admin.historydetails;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminRouteHistoryDetailsVm_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referencing the type keeps the class named by lazyClassKeyName present when the app is shrunk.
  static AdminRouteHistoryDetailsVm keepFieldType;

  /**
   * A class_name key for a Map multibinding in a module
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.admin.historydetails.AdminRouteHistoryDetailsVm";
}
