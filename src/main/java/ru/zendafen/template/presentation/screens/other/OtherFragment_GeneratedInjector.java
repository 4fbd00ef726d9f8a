/*
 * Declares the method a Hilt component implements to inject an OtherFragment.
 */
package ru.zendafen.template.presentation.screens.other;

public interface OtherFragment_GeneratedInjector {
  void injectOtherFragment(OtherFragment otherFragment);
}
