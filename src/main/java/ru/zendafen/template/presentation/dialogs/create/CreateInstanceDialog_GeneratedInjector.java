/*
 * Declares the member-injection method through which Hilt fills the injected fields of
 * CreateInstanceDialog.
 */
package ru.zendafen.template.presentation.dialogs.create;

public interface CreateInstanceDialog_GeneratedInjector {
  void injectCreateInstanceDialog(CreateInstanceDialog createInstanceDialog);
}
