/*
 * Opens sensor settings from the session screen. If the session is in progress, it first pauses
 * the session, refreshes the active session and shows an error snackbar.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.zendafen.template.presentation.navigation.Screens

internal class SensorSettingsOpener(
    private val session: SessionDto,
    private val vm: SessionVm,
) {
    suspend operator fun invoke() {
        if (session.status != SessionStatus.IN_PROGRESS) {
            vm.localCiceroneHolder.route().navigateTo(Screens.sensorSettings())
            return
        }
        // The session is paused and refreshed before navigating, so the view model's session state
        // reflects the pause.
        vm.sessionManager.pauseSession(session.id)
        vm.sessionManager.refreshActiveSession()
        vm.generalCiceroneHolder.snackError("Сессия на паузе — подключите датчик")
        vm.localCiceroneHolder.route().navigateTo(Screens.sensorSettings())
    }
}
