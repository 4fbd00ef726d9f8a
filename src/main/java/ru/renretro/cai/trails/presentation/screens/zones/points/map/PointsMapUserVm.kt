/*
 * Loads the control points of one zone, turns them into map markers and publishes them through
 * pointsFlow, and sends marker clicks to the point details screen. initZoneId must come first: it
 * stores a positive id and starts loading. Until then loadPoints and onPointClick return without
 * doing anything. Loading runs in viewModelScope under backErrorHandler, so a failed request
 * leaves pointsFlow at its last value, which is an empty list at first.
 */
package ru.renretro.cai.trails.presentation.screens.zones.points.map

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.data.api.v2.mappers.toControlPointResponse
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class PointsMapUserVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val pointRepositoryV2: ControlPointRepositoryV2,
): BaseMvvmViewModel(), IPointsMapUserVm {
    override val localHolder: LocalCiceroneHolder = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder = generalCiceroneHolder

    /**
     * Stays null until initZoneId gets a positive id, which makes the other methods no-ops before
     * that.
     */
    private var zoneIdArg: Long? = null

    private val _pointsFlow = MutableStateFlow<List<PointMarkerData>>(emptyList())
    override val pointsFlow: StateFlow<List<PointMarkerData>> = _pointsFlow.asStateFlow()

    override fun initZoneId(zoneId: Long) {
        // A zero or negative id shows a snackbar error and leaves the screen, so no load is
        // started.
        if (zoneId > 0) {
            zoneIdArg = zoneId
            loadPoints()
        } else {
            genHolder.snackError("Неправильный id зоны")
            localHolder.route().exit()
        }
    }

    private fun loadPoints() {
        val zoneId = zoneIdArg ?: return

        viewModelScope.launch(backErrorHandler) {
            // getOrThrow turns a failed result into an exception for backErrorHandler, so the
            // marker list is not updated on failure.
            val points = pointRepositoryV2.getControlPointsByZoneId(zoneId).getOrThrow()
                .map { it.toControlPointResponse(zoneId) }

            // Points without a parsable location are not shown on the map
            val markers = points.mapNotNull { point ->
                MapLocation.fromString(point.location)?.let { location ->
                    PointMarkerData(point, location.toGeoPoint())
                }
            }
            // Replaces the whole list: with 5 points, 2 of them with unparsable locations, 3
            // markers are published.
            _pointsFlow.value = markers
        }
    }

    override fun onPointClick(pointId: Long) {
        // A click that arrives before a valid zone id was set is ignored.
        val zoneId = zoneIdArg ?: return
        localHolder.route().navigateTo(Screens.pointDetails(zoneId, pointId))
    }
}
