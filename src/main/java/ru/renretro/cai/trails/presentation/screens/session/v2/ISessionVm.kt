/*
 * Declares the contract between a session screen and its view model. State is published as
 * StateFlow values that a UI can collect, each always holding a current value, and user actions
 * are methods that return nothing. The session, route, segment, live location and sensor name
 * flows are nullable, so collectors must handle an absent value.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.StateFlow
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.domain.session.MonitoringDataSource
import ru.renretro.cai.trails.domain.session.SessionMonitoringState
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface ISessionVm : IBaseMvvmViewModel {
    val isAuthorizedFlow: StateFlow<Boolean>
    val sessionFlow: StateFlow<SessionDto?>
    val routeFlow: StateFlow<RouteDetailDto?>
    val segmentFlow: StateFlow<SegmentUi?>
    val zonePoisFlow: StateFlow<List<ControlPointPreviewDto>>
    /**
     * The track, zone and checkpoint flows hold non-null lists, so an empty list, not null, means
     * there is no data.
     */
    val trackFlow: StateFlow<List<GeoPoint>>
    val checkpointsFlow: StateFlow<List<RouteCheckpointDto>>
    val liveLocationFlow: StateFlow<GeoPoint?>
    val monitoringStateFlow: StateFlow<SessionMonitoringState>
    val sensorConnectedFlow: StateFlow<Boolean>
    val sensorConnectedNameFlow: StateFlow<String?>
    val sensorHealthStatusFlow: StateFlow<HealthStatus>

    fun init()
    fun refresh()
    fun onLoginClick()
    fun openControlPoint(controlPointId: Long)
    /**
     * The hr argument defaults to null, so a call with no argument passes null to the
     * implementation.
     */
    fun completeSegment(hr: Int? = null)
    fun pauseOrResume()
    fun abandon()
    fun finish()
    fun finishDemo()
    fun openSensorSettings()
    fun setLocationTrackingEnabled(enabled: Boolean)
    fun setHeartRateTrackingEnabled(enabled: Boolean)
    /**
     * Location and heart-rate monitoring are started by separate methods, each with its own
     * MonitoringDataSource argument.
     */
    fun startLocationMonitoring(source: MonitoringDataSource)
    fun startHeartRateMonitoring(source: MonitoringDataSource)

    fun startFreeSession()
}
