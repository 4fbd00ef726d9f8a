/*
 * Declares the method a Hilt component implements to inject a MediaPickerActivity.
 */
package ru.zendafen.template.presentation.screens.picker.media;

public interface MediaPickerActivity_GeneratedInjector {
  void injectMediaPickerActivity(MediaPickerActivity mediaPickerActivity);
}
