/*
 * Declares the hook a Hilt component implements to inject EditProfileFragment's fields.
 */
package ru.zendafen.template.presentation.screens.profile.edit;

public interface EditProfileFragment_GeneratedInjector {

  void injectEditProfileFragment(EditProfileFragment editProfileFragment);
}
