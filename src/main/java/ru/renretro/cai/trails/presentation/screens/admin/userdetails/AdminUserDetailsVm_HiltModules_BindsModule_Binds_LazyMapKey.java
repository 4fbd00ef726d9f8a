package ru.renretro.cai.trails.presentation.screens.admin.userdetails;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminUserDetailsVm_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referencing the type keeps the class named by lazyClassKeyName present after shrinking.
  static AdminUserDetailsVm keepFieldType;

  /**
   * A class_name key for a Map multibinding in a module
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.admin.userdetails.AdminUserDetailsVm";
}
