/*
 * Suspend callback that shows exactly one of the start and stop tracking buttons, chosen by the
 * emitted tracking flag.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import android.view.View

class TrackingStateCollector(
    private val fragment: LocationTestFragment
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isTracking: Boolean) {
        // true hides start and shows stop; false does the reverse.
        fragment.binding.btnStartTracking.visibility = if (isTracking) View.GONE else View.VISIBLE
        fragment.binding.btnStopTracking.visibility = if (isTracking) View.VISIBLE else View.GONE
    }
}
