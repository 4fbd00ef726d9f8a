/*
 * Declares the single method through which a ResetPasswordFragment receives its injected members.
 */
package ru.zendafen.template.presentation.screens.auth.password;

public interface ResetPasswordFragment_GeneratedInjector {
  void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment);
}
