/*
 * Declares the hook a Hilt component implements to inject MainActivity's dependencies.
 */
package ru.renretro.cai.trails.presentation.screens.general;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
