/*
 * Passes each nullable map location to onMapLocation; the cast throws unless vm is a SessionVm.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.collectMapLocation() {
    (vm as SessionVm).mapLocationFlow.collectLatest { point ->
        onMapLocation(point)
    }
}
