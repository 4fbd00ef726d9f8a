/*
 * Renders each session object from the view model's session flow into the fragment.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.collectSessions()
{
    vm.sessionFlow
      .collectLatest { dto ->
          renderSession(dto)
      }
}
