/*
 * Declares the hook a Hilt component implements to inject ProfileFragment's fields.
 */
package ru.zendafen.template.presentation.screens.profile;

public interface ProfileFragment_GeneratedInjector {

  void injectProfileFragment(ProfileFragment profileFragment);
}
