/*
 * Navigates to the sensor settings screen through the local router; as a CoroutineScope extension,
 * it must be invoked within a scope. Only IN_PROGRESS sessions touch the session manager or show a
 * snackbar.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.CoroutineScope
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.zendafen.template.presentation.navigation.Screens

class SessionVmOpenSensorSettings(
    private val session: SessionDto,
    private val sessionVm: SessionVm
) {
    suspend operator fun CoroutineScope.invoke() {
        if (session.status != SessionStatus.IN_PROGRESS) {
            sessionVm.localCiceroneHolder.route().navigateTo(Screens.sensorSettings())
            return
        }
        // A running session is paused and reloaded before opening the sensor settings
        with(sessionVm.sessionManager) {
            pauseSession(session.id)
            // Refreshed after the pause, so the reload happens only once the pause call has
            // returned.
            refreshActiveSession()
        }
        sessionVm.generalCiceroneHolder.snackError("Сессия на паузе — подключите датчик")
        sessionVm.localCiceroneHolder.route()
            .navigateTo(Screens.sensorSettings())
    }
}
