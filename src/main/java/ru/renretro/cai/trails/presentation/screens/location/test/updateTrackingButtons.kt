/*
 * Shows only the stop button while tracking and only the start button otherwise, and the hidden
 * button is GONE.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import android.view.View

internal fun LocationTestFragment.updateTrackingButtons(isTracking: Boolean) {
    binding.btnStartTracking.visibility = if (isTracking) View.GONE else View.VISIBLE
    binding.btnStopTracking.visibility = if (isTracking) View.VISIBLE else View.GONE
}
