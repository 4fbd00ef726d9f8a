/*
 * Shows the walk log state of LocationTrackingService in the fragment's tvWalkLogStatus view and
 * rewrites the text on every emission of the line-count flow. update suspends for as long as the
 * collection runs, so it has to be launched from a coroutine scope.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.flow.collectLatest

import ru.renretro.cai.trails.data.local.LocationTrackingService

internal class WalkLogStatusUpdater(
    private val service: LocationTrackingService,
    private val fragment: LocationTestFragment
) {

    suspend fun update() {
        service.walkLogLinesFlow.collectLatest { lines ->
            val recording = service.isWalkLogActive
            val file = service.walkLogCurrentFile
            fragment.binding.tvWalkLogStatus.text =
                buildString {
                    append("Запись в файл: ")
                    append(if (recording) "вкл" else "выкл")
                    append("\nФайл: ")
                    // A null file is shown as a dash.
                    append(file?.name ?: "—")
                    append("\nСтрок данных: ")
                    append(lines)
                }
        }
    }
}
