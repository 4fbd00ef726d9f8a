/*
 * Loads the control points of one zone into an expandable "see all" section of the base list, and
 * turns clicks and menu actions into navigation. initZoneId must be called first: it checks the
 * id, stores it and starts loadDetails. Refresh, point clicks and editing all read that stored id
 * and do nothing while it is null. Each load clears the list, shows loading, cancels any earlier
 * load and, on success, adds the section back. A separate collector keeps currentUser in step with
 * the auth state.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details

import android.util.Log
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.ControlPointRepository
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.renretro.cai.trails.presentation.groups.ControlPointRowItem
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.groups.expandable.SeeAllExpandableRowGroup
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

class ZoneDetailsVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zoneRepository: ZoneRepository,
    private val routeRepository: RouteRepository,
    private val pointRepository: ControlPointRepository,
    private val authManager: AuthManager
) :
    BaseGroupieViewModel(),
    IZoneDetailsVm {

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    private var currentUser: UserResponse? = null

    // One point per row, three rows shown until "see all" is expanded
    private val pointsSection = SeeAllExpandableRowGroup(
        "Места",
        emptyList(),
        1,
        3,
        null,
        { a: ControlPointResponse, b: ControlPointResponse ->
            a.id == b.id
        }
    ) { pointsChunk ->
        ControlPointRowItem(pointsChunk[0], ::onPointClick)
    }

    /**
     * Collects for the whole life of the view model. collectLatest drops an update still in
     * progress when a newer state arrives, and any state other than Authorized sets currentUser to
     * null.
     */
    init {

        viewModelScope.launch(snackBarErrorHandler) {

            authManager.currentUserFlow.collectLatest { userState ->
                currentUser = (userState as? UserState.Authorized)?.user
            }
        }
    }

    private var zoneIdArg: Long? = null

    private var loadJob: Job? = null

    override fun initZoneId(zoneId: Long) {

        // Example: 0, or the fragment's default of -1, becomes null and takes the error branch,
        // while 42 is kept.
        val coercedZoneId = zoneId.takeIf { it > 0L }

        if (coercedZoneId != null) {

            zoneIdArg = coercedZoneId

            loadDetails()
        } else {
            // With a bad id no load is started: the error snackbar is shown and the local router
            // leaves the screen.
            generalCiceroneHolder.snackError("Неправильный id места")
            localCiceroneHolder.route().exit()
        }
    }

    private fun loadDetails() {

        zoneIdArg?.let { zoneId ->

            screenItems.clear()

            screenSection.loading(true)

            // Cancelling first stops an earlier, slower request from adding the section to the
            // list that was just cleared.
            loadJob?.cancel()
            loadJob = viewModelScope.launch(snackBarErrorHandler) {
                // getOrThrow rethrows a failed result so that snackBarErrorHandler reports it. The
                // lines below then do not run, so the section is not added back.
                val points = pointRepository.getAllControlPointsByZoneId(zoneId).getOrThrow()
                pointsSection.replace(points)
                screenItems.add(pointsSection)
                screenSection.loading(false)
            }
        }
    }

    override fun onRefresh() {
        // The base refresh handling runs before the reload starts.
        super.onRefresh()
        loadDetails()
    }

    private fun onPointClick(pointId: Long?) {

        // A row may pass a null id, and such clicks are ignored.
        pointId ?: return

        zoneIdArg?.let { zoneId ->

            localCiceroneHolder.route().navigateTo(Screens.pointDetails(zoneId = zoneId, pointId = pointId))
        }
    }

    private fun onRouteClick(routeId: Long) {

        // Like point clicks, this does nothing until initZoneId has stored a valid zone id.
        zoneIdArg?.let { zoneId ->
            localCiceroneHolder.route().navigateTo(Screens.routeView(zoneId = zoneId, routeId = routeId))
        }
    }

    override fun onMenuItemClicked(itemId: Int) {
        Log.d("APP_TAG", "onMenuItemClicked: ")
        super.onMenuItemClicked(itemId)

        // Any other item id gets only the base handling above.
        when (itemId) {
            R.id.menu_action_add -> toDetectionCreate()
            R.id.menu_action_edit -> toZoneEditing()
        }
    }

    private fun toDetectionCreate() {
        Log.d("APP_TAG", "toDetectionCreate: ")
        // Zone creation does not depend on zoneIdArg, so it opens even before an id is set.
        localCiceroneHolder.currentRouter.router.navigateTo(Screens.zoneCreate())
    }

    private fun toZoneEditing() {
        // Editing needs the stored zone id and does nothing while it is null.
        zoneIdArg?.let { zoneId ->
            localCiceroneHolder.currentRouter.router.navigateTo(Screens.zoneEdit(zoneId))
        }
    }
}
