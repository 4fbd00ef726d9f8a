/*
 * Declares the hook a Hilt component implements to inject UserRoutesHistoryFragment's
 * dependencies.
 */
package ru.renretro.cai.trails.presentation.screens.history;

public interface UserRoutesHistoryFragment_GeneratedInjector {
  void injectUserRoutesHistoryFragment(UserRoutesHistoryFragment userRoutesHistoryFragment);
}
