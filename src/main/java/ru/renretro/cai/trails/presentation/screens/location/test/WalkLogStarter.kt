/*
 * Suspend action that starts a walk log file through the fragment's location service and shows the
 * file name, an unavailable-service notice or the failure message.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class WalkLogStarter(
    private val fragment: LocationTestFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits once for 400 ms if the service is not bound yet; it is not checked again before
        // use.
        if (fragment.locationService == null) delay(400)
        runCatching {
            val f: File? = fragment.locationService?.startWalkFileLog()
            fragment.vm.genHolder?.snackError(
                if (f != null) "Запись: ${f.name}" else "Сервис недоступен"
            )
        }
            .onFailure { t -> fragment.vm.genHolder?.snackError("Запись: ${t.message}") }
    }
}
