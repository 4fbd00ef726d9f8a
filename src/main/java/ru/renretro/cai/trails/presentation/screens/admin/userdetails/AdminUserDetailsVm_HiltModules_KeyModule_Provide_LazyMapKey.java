package ru.renretro.cai.trails.presentation.screens.admin.userdetails;

/**
 * A class-name key of {@link AdminUserDetailsVm} for a Map multibinding in a module
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminUserDetailsVm_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced. The string must equal its fully qualified class name.
  static AdminUserDetailsVm keepFieldType;

  /**
   * A class_name key for a Map multibinding in a module
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.admin.userdetails.AdminUserDetailsVm";
}
