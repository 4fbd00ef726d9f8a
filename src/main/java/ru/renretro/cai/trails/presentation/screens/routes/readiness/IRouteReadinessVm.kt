package ru.renretro.cai.trails.presentation.screens.routes.readiness

import kotlinx.coroutines.flow.StateFlow

import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IRouteReadinessVm : IBaseMvvmViewModel {
    /**
     * Single snapshot of route, mode, map and sensor readiness for the screen; null until loaded.
     */
    val uiFlow: StateFlow<RouteReadinessUi?>

    fun init(routeId: Long, modeId: Long, resultKey: String)

    fun openSensorSettings()
    fun confirmStart()
}
