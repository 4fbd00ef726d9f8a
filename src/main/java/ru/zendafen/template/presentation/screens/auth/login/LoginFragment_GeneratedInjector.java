/*
 * Declares the single method through which a LoginFragment receives its injected members.
 */
package ru.zendafen.template.presentation.screens.auth.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
