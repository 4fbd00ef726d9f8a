/*
 * Holds the state of a location test screen in StateFlows (permission state, current position,
 * route points, recording flag, saved routes) and persists routes through JsonStorage. The screen
 * pushes permission results, positions, point lists and the tracking flag in through setters that
 * each launch an emit in viewModelScope. Saving takes a snapshot of the current points, turns it
 * into a SavedRoute with a summed distance, writes it and then reloads the saved list. Loading a
 * saved route replaces the points and clears the tracking flag, and the saved list is first
 * requested from init.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import android.location.Location
import androidx.lifecycle.viewModelScope
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.local.json.JsonStorage
import ru.renretro.cai.trails.domain.models.GeoPointData
import ru.renretro.cai.trails.domain.models.SavedRoute
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

/**
 * ViewModel для тестового экрана определения местоположения
 */
class LocationTestVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val jsonStorage: JsonStorage
) : BaseMvvmViewModel(), ILocationTestVm {

    // ===== LocationTestVm Specifics =====

    /**
     * Текущее местоположение
     */
    private val _locationFlow = MutableStateFlow<GeoPoint?>(null)
    /**
     * Only this class writes the mutable flow; observers get the read-only view, and a StateFlow
     * skips a value equal to the current one.
     */
    override val locationFlow: StateFlow<GeoPoint?> = _locationFlow

    /**
     * Состояние разрешения
     */
    private val _permissionStateFlow = MutableStateFlow(PermissionState.DENIED_CAN_REQUEST)
    /**
     * The starting value means that, until the screen reports a permission result, both start
     * flows yield AttemptToRequest.
     */
    override val permissionStateFlow: StateFlow<PermissionState> = _permissionStateFlow

    /**
     * Точки маршрута
     */
    private val _routePointsFlow = MutableStateFlow<List<GeoPoint>>(emptyList())
    override val routePointsFlow: StateFlow<List<GeoPoint>> = _routePointsFlow

    /**
     * Состояние записи
     */
    private val _isTrackingFlow = MutableStateFlow(false)
    override val isTrackingFlow: StateFlow<Boolean> = _isTrackingFlow

    /**
     * Сохраненные маршруты
     */
    private val _savedRoutesFlow = MutableStateFlow<List<SavedRoute>>(emptyList())
    override val savedRoutesFlow: StateFlow<List<SavedRoute>> = _savedRoutesFlow

    /**
     * Инициализация
     */
    init {
        // The load is launched in a coroutine, so savedRoutesFlow stays empty until storage
        // answers.
        loadSavedRoutes()
    }

    // ===== BaseMvvmViewModel Implementation =====

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    // ===== LocationTestVm Implementation =====

    override fun onPermissionGranted() {
        viewModelScope.launch {
            _permissionStateFlow.emit(PermissionState.GRANTED)
        }
    }

    /**
     * canRequest false means the system will no longer show the dialog, so the state becomes
     * DENIED_NEED_SETTINGS.
     */
    override fun onPermissionDenied(canRequest: Boolean) {
        viewModelScope.launch {
            val state = if (canRequest) {
                PermissionState.DENIED_CAN_REQUEST
            } else {
                PermissionState.DENIED_NEED_SETTINGS
            }
            _permissionStateFlow.emit(state)
        }
    }

    override fun onLocationUpdate(location: GeoPoint) {
        viewModelScope.launch {
            _locationFlow.emit(location)
        }
    }

    /**
     * The whole list is replaced, so the caller must pass every point, not just the new one.
     */
    override fun updateRoutePoints(points: List<GeoPoint>) {
        viewModelScope.launch {
            _routePointsFlow.emit(points)
        }
    }

    override fun updateTrackingState(isTracking: Boolean) {
        viewModelScope.launch {
            _isTrackingFlow.emit(isTracking)
        }
    }

    override fun startTracking() {
    }

    override fun stopTracking() {
    }

    override fun clearRoute() {
        viewModelScope.launch {
            _routePointsFlow.emit(emptyList())
        }
    }

    override fun saveRoute(name: String) {
        viewModelScope.launch {
            // The points are read once when the coroutine runs, so later updates do not change
            // this save.
            val points = _routePointsFlow.value
            if (points.isEmpty()) {
                genHolder.snackError("Маршрут пуст")
                return@launch
            }

            // Every point is stamped with the time of saving, not the time it was recorded.
            val geoPointDataList = points.map { geoPoint ->
                GeoPointData.fromGeoPoint(geoPoint, LocalDateTime.now())
            }

            val route = SavedRoute(
                0L,
                name = name,
                points = geoPointDataList,
                createdAt = LocalDateTime.now(),
                distance = calculateDistance(points)
            )

            val result = jsonStorage.addRoute(route)
            // Reloading on success refreshes savedRoutesFlow from storage so it includes the new
            // route.
            result.onSuccess {
                genHolder.snackError("Маршрут сохранен: $name")
                loadSavedRoutes() // Перезагружаем список
            }.onFailure { error ->
                genHolder.snackError("Ошибка сохранения маршрута: ${error.message}")
            }
        }
    }

    /**
     * These flows are cold: the permission state is read when a collector subscribes, not when the
     * method is called.
     */
    override fun startTrackingFlow(): Flow<StartTrackingResult> = flow { emit(permissionResult()) }

    override fun startWalkFileLoggingFlow(): Flow<StartTrackingResult> = flow { emit(permissionResult()) }

    /**
     * The else branch covers DENIED_CAN_REQUEST, so a request can still be attempted.
     */
    private fun permissionResult(): StartTrackingResult = when (_permissionStateFlow.value) {
        PermissionState.GRANTED -> StartTrackingResult.Success
        PermissionState.DENIED_NEED_SETTINGS -> StartTrackingResult.FailedByPermission
        else -> StartTrackingResult.AttemptToRequest
    }

    /**
     * Runs in the collector's coroutine rather than viewModelScope, and does the same checks and
     * conversion as saveRoute but reports the outcome as a value instead of a snackbar.
     */
    override fun routeSaveFlow(name: String): Flow<SaveRouteResult> = flow {
        val points = _routePointsFlow.value
        if (points.isEmpty()) {
            emit(SaveRouteResult.Empty)
            return@flow
        }
        val route = SavedRoute(
            0L,
            name = name,
            points = points.map { GeoPointData.fromGeoPoint(it, LocalDateTime.now()) },
            createdAt = LocalDateTime.now(),
            distance = calculateDistance(points)
        )
        val result = jsonStorage.addRoute(route)
        // The reload is launched separately, so Success may be emitted before savedRoutesFlow
        // holds the new route.
        if (result.isSuccess) loadSavedRoutes()
        // Failure carries the exception message, which may be null.
        emit(if (result.isSuccess) SaveRouteResult.Success else SaveRouteResult.Failure(result.exceptionOrNull()?.message))
    }

    override fun loadSavedRoutes() {
        viewModelScope.launch {
            // On failure the previous list in savedRoutesFlow is left as it was.
            val result = jsonStorage.loadRoutes()
            result.onSuccess { routes ->
                _savedRoutesFlow.emit(routes)
            }.onFailure { error ->
                genHolder.snackError("Ошибка загрузки маршрутов: ${error.message}")
            }
        }
    }

    override fun loadRoute(route: SavedRoute) {
        viewModelScope.launch {
            val geoPoints = route.points.map { pointData ->
                pointData.toGeoPoint()
            }
            _routePointsFlow.emit(geoPoints)
            // Recording is switched off after the loaded points replace the current ones.
            _isTrackingFlow.emit(false) // Останавливаем запись при загрузке маршрута
            genHolder.snackError("Маршрут загружен: ${route.name}")
        }
    }

    override fun deleteRoute(routeId: Long) {
        viewModelScope.launch {
            // On success the list is reloaded from storage instead of removing the route locally.
            val result = jsonStorage.deleteRoute(routeId)
            result.onSuccess {
                genHolder.snackError("Маршрут удален")
                loadSavedRoutes() // Перезагружаем список
            }.onFailure { error ->
                genHolder.snackError("Ошибка удаления маршрута: ${error.message}")
            }
        }
    }

    /**
     * Расчет расстояния между двумя точками средствами Location.distanceBetween
     * @param point1 первая точка
     * @param point2 вторая точка
     * @return расстояние в метрах
     */
    private fun distanceBetween(point1: GeoPoint, point2: GeoPoint): Double {
        // Location.distanceBetween writes the distance in meters as a float into results[0], so a
        // one-element array is enough.
        val results = FloatArray(1)
        Location.distanceBetween(
            point1.latitude, point1.longitude,
            point2.latitude, point2.longitude,
            results
        )
        return results[0].toDouble()
    }

    /**
     * Расчет общего расстояния маршрута
     * @param points список точек маршрута
     * @return расстояние в метрах
     */
    private fun calculateDistance(points: List<GeoPoint>): Double {
        // An empty or single-point route has no segments, so its length is zero.
        if (points.size < 2) return 0.0

        var totalDistance = 0.0
        // Sums consecutive segments: for A, B, C with AB = 120 m and BC = 80 m the loop runs for i
        // = 0 and 1 and returns 200.0.
        for (i in 0 until points.size - 1) {
            totalDistance += distanceBetween(points[i], points[i + 1])
        }
        return totalDistance
    }
}
