/*
 * After a 500 ms wait, starts tracking if a location service exists.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.delay

internal suspend fun LocationTestFragment.startTrackingAfterDelay() {
    delay(500L)
    locationService?.startTracking()
}
