/*
 * Declares the single method through which a ControlPointInfoDialog receives its dependencies.
 */
package ru.renretro.cai.trails.presentation.dialogs;

public interface ControlPointInfoDialog_GeneratedInjector {
  void injectControlPointInfoDialog(ControlPointInfoDialog controlPointInfoDialog);
}
