/*
 * Converts density-independent pixels to pixels; at density 2, dp(4f) returns 8.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.charts

import android.content.Context

internal fun Context.dp(v: Float): Float = v * resources.displayMetrics.density
