package ru.renretro.cai.trails.presentation.screens.admin.users;

/**
 * A class-name key of {@link AdminUsersVm} for a Map multibinding in a module
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminUsersVm_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced. The string must equal its qualified class name.
  static AdminUsersVm keepFieldType;

  /**
   * A class_name key for a Map multibinding in a module
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.admin.users.AdminUsersVm";
}
