/*
 * Declares the hook a Hilt component implements to inject HistoryDetailV2Fragment's dependencies.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2;

public interface HistoryDetailV2Fragment_GeneratedInjector {
  void injectHistoryDetailV2Fragment(HistoryDetailV2Fragment historyDetailV2Fragment);
}
