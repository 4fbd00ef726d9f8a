package ru.renretro.cai.trails.presentation.screens.routes.view

import kotlinx.coroutines.flow.StateFlow

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IRouteViewVm : IBaseMvvmViewModel {

    val routeFlow: StateFlow<RouteDetailDto?>
    val isAuthorizedFlow: StateFlow<Boolean>

    // Session UI state
    val hasActiveSessionFlow: StateFlow<Boolean>
    val unfinishedForSelectionFlow: StateFlow<SessionDto?>

    // Пока старт сессии выполняется — блокируем действия в UI.
    val startInProgressFlow: StateFlow<Boolean>

    // Точки трека для отображения на карте
    val trackFlow: StateFlow<List<GeoPoint>>

    /**
     * Takes only the route id; the mode is picked later through onModeSelected.
     */
    fun init(routeId: Long)
    fun refreshSessionState()

    /** Запрос на старт в выбранном режиме. */
    fun onStartRequested(modeId: Long)

    /** Старт сессии в выбранном режиме. */
    fun startSession(modeId: Long)

    /** Перейти к сессии. */
    fun onGoToSessionClick()

    fun onLoginClick()

    /** Переключение режима в UI. */
    fun onModeSelected(modeId: Long?)
}
