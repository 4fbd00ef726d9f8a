/*
 * Toggles the start and stop walk-log buttons from the service's session flag, so exactly one of
 * them is visible after each emission.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import android.view.View
import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.data.local.LocationTrackingService

internal suspend fun LocationTestFragment.subscribeToWalkLogSessionActive(service: LocationTrackingService) {
    service.walkLogSessionActiveFlow.collectLatest { active ->
        binding.btnStartWalkLog.visibility = if (active) View.GONE else View.VISIBLE
        binding.btnStopWalkLog.visibility = if (active) View.VISIBLE else View.GONE
    }
}
