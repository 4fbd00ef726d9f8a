/*
 * Supplies the fully qualified MediaPickerActivityVm class name that names the lazy map key of the
 * KeyModule key-set entry.
 */
package ru.zendafen.template.presentation.screens.picker.media;

public final class MediaPickerActivityVm_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static MediaPickerActivityVm keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.picker.media.MediaPickerActivityVm";
}
