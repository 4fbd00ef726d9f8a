/*
 * Declares the method a Hilt component implements to inject a RegistrationFragment.
 */
package ru.zendafen.template.presentation.screens.auth.registration;

public interface RegistrationFragment_GeneratedInjector {
  void injectRegistrationFragment(RegistrationFragment registrationFragment);
}
