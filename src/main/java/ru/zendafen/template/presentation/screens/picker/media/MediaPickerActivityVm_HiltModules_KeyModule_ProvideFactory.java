/*
 * Wraps KeyModule's provide method as a Dagger Factory, so MediaPickerActivityVm's key-set entry
 * can be supplied as a Boolean.
 */
package ru.zendafen.template.presentation.screens.picker.media;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaPickerActivityVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance held in a lazily loaded holder class; the factory has no fields,
  // so every caller can share it.
  public static MediaPickerActivityVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MediaPickerActivityVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MediaPickerActivityVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaPickerActivityVm_HiltModules_KeyModule_ProvideFactory();
  }
}
