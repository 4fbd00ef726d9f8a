/*
 * Redraws the fragment's monitoring controls for each monitoring state the view model emits.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.collectMonitoringState()
{
    vm.monitoringStateFlow
      .collectLatest { state ->
          renderMonitoringControls(state)
      }
}
