/*
 * Declares the single method through which a ForgotPasswordFragment receives its injected members.
 */
package ru.zendafen.template.presentation.screens.auth.password;

public interface ForgotPasswordFragment_GeneratedInjector {
  void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment);
}
