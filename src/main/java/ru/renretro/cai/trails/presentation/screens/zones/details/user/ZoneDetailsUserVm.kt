/*
 * Backs the user-facing zone details screen. It takes a zone id and rejects non-positive ones by
 * showing an error snackbar and leaving the screen. Otherwise it loads the details in a coroutine
 * into the base class's screen items. Point, route and show-all clicks navigate using the stored
 * zone id. initZoneId must run first, because loading and every click handler return early while
 * the id is null.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.domain.repos.ControlPointRepository
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2
import ru.zendafen.template.presentation.groups.expandable.SeeAllExpandableRowGroup
import ru.zendafen.template.presentation.groups.standart.ImageRow3Item
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

class ZoneDetailsUserVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zoneRepository: ZoneRepository,
    private val zoneRepositoryV2: ZoneRepositoryV2,
    private val routeRepository: RouteRepository,
    private val pointRepository: ControlPointRepository,
) : BaseGroupieViewModel(), IZoneDetailsUserVm {

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    /**
     * Stays null until initZoneId accepts a positive id.
     */
    private var zoneIdArg: Long? = null

    // Points are shown in rows of up to three images
    private val pointsSection =
        SeeAllExpandableRowGroup<ControlPointResponse>(
            "Места",
            emptyList(),
            3,
            2,
            null,
            { first, second -> first.id == second.id },
            { chunk ->
                ImageRow3Item(
                    chunk[0].toImageInfo { onPointClick(it) },
                    chunk.getOrNull(1)?.toImageInfo { onPointClick(it) },
                    chunk.getOrNull(2)?.toImageInfo { onPointClick(it) })
            }
        )

    /**
     * takeIf turns 0 or a negative value such as -1 into null, so such an id shows an error and
     * exits instead of loading.
     */
    override fun initZoneId(zoneId: Long) {
        val nonNullZoneId = zoneId.takeIf { it > 0 }
        if (nonNullZoneId == null) {
            generalCiceroneHolder.snackError("Неправильный id места")
            localCiceroneHolder.route().exit()
            return
        }

        // The id is stored before loading because loadDetails reads it from this field.
        this.zoneIdArg = nonNullZoneId
        loadDetails()
    }

    private fun loadDetails() {
        val zoneId = zoneIdArg ?: return

        // Clearing the items means each load, including a refresh, starts from an empty list, and
        // the loading state is set before the coroutine starts.
        screenItems.clear()
        screenSection.loading(true)
        // Exceptions thrown in the coroutine go to snackBarErrorHandler, and viewModelScope
        // cancels the work when the view model is cleared.
        viewModelScope.launch(snackBarErrorHandler) {
            // The loader gets this view model's own sections and its three navigation callbacks.
            loadDetailsUserV2(
                zoneId = zoneId,
                zoneRepositoryV2 = zoneRepositoryV2,
                screenItems = screenItems,
                screenSection = screenSection,
                pointsSection = pointsSection,
                routeRepository = routeRepository,
                pointRepository = pointRepository,
                onRouteClick = ::onRouteClick,
                onPointClick = ::onPointClick,
                onShowAll = ::onShowAllPointsOnMap,
                resources = appResources,
            )
        }
    }

    /**
     * Before initZoneId has stored an id, only the base refresh runs.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadDetails()
    }

    /**
     * A null point id is ignored, and a valid one opens point details through the local router.
     */
    private fun onPointClick(pointId: Long?) {
        if (pointId == null) return
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.pointDetails(zoneId, pointId))
    }

    /**
     * Opens the route view for this zone, and does nothing before an id is stored.
     */
    private fun onRouteClick(routeId: Long) {
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.routeView(zoneId, routeId))
    }

    private fun onShowAllPointsOnMap() {
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.pointsMapUser(zoneId))
    }
}
