/*
 * Supplies the fully qualified OtherViewModel class name that names the lazy map key of the
 * KeyModule key-set entry.
 */
package ru.zendafen.template.presentation.screens.other;

public final class OtherViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static OtherViewModel keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.other.OtherViewModel";
}
