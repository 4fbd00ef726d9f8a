/*
 * Declares the hook a Hilt component implements to inject HistoryV2Fragment's dependencies.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2;

public interface HistoryV2Fragment_GeneratedInjector {
  void injectHistoryV2Fragment(HistoryV2Fragment historyV2Fragment);
}
