/*
 * Declares the one method a Dagger component implements to inject a LocationTestFragment instance.
 */
package ru.renretro.cai.trails.presentation.screens.location.test;

public interface LocationTestFragment_GeneratedInjector {
  void injectLocationTestFragment(LocationTestFragment locationTestFragment);
}
