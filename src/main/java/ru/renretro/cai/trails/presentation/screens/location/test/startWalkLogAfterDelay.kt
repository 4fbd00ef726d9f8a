/*
 * Starts a walk log file and reports its name, or a message saying the service is unavailable or
 * an error message.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.delay

internal suspend fun LocationTestFragment.startWalkLogAfterDelay() {
    // A missing service causes one 400 ms wait, and the service is not polled again.
    if (locationService == null) {
        delay(400L)
    }

    runCatching {
        val file = locationService?.startWalkFileLog()
        vm.genHolder?.snackError(if (file != null) "Запись: ${file.name}" else "Сервис недоступен")
    }.onFailure {
        vm.genHolder?.snackError("Запись: ${it.message}")
    }
}
