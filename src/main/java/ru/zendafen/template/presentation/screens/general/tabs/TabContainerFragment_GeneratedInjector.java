/*
 * Declares the method a Hilt component implements to inject a TabContainerFragment.
 */
package ru.zendafen.template.presentation.screens.general.tabs;

public interface TabContainerFragment_GeneratedInjector {
  void injectTabContainerFragment(TabContainerFragment tabContainerFragment);
}
