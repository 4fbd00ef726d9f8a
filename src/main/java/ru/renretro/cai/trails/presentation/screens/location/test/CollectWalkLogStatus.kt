/*
 * Shows the tracking service's walk-log status in the test fragment's text view.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.data.local.LocationTrackingService

private suspend fun collectWalkLogStatus(service: LocationTrackingService, fragment: LocationTestFragment) {
    // Only new line counts trigger a redraw; the active flag and the file are read again then, not
    // observed.
    service.walkLogLinesFlow.collectLatest { lines ->
        val active = service.isWalkLogActive
        val file = service.walkLogCurrentFile
        val fileName = file?.name ?: "—"
        fragment.binding.tvWalkLogStatus.text = "Запись в файл: ${if (active) "вкл" else "выкл"}\nФайл: $fileName\nСтрок данных: $lines"
    }
}
