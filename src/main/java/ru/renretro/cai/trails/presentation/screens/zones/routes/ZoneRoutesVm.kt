/*
 * Drives the screen that lists the routes of one zone. Once initZoneId accepts a positive id,
 * loadDetails fetches the zone and then its routes, and publishes three things: the title, the
 * menu resource and a list of image blocks, through the base view model's flows and section. A
 * failed fetch shows an error snackbar and leaves the screen. An init-time collector keeps
 * currentUser in step with the auth manager. Refresh repeats the load, and menu clicks navigate to
 * zone creation or editing.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes

import android.util.Log

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.groups.blocks.ImageBlock
import ru.zendafen.template.presentation.groups.error.ErrorCardFullScreenItem
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

class ZoneRoutesVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zoneRepository: ZoneRepository,
    private val routeRepository: RouteRepository,
    private val authManager: AuthManager,
) : BaseGroupieViewModel(), IZoneRoutesVm {

    init {
        // Track the signed-in user; the edit menu is shown only to admins
        viewModelScope.launch(snackBarErrorHandler) {
            // Any state other than Authorized sets the user to null, and collection lasts as long
            // as viewModelScope.
            authManager.currentUserFlow.collectLatest { userState ->
                currentUser = when (userState) {
                    is UserState.Authorized -> userState.user
                    else -> null
                }
            }
        }
    }

    var currentUser: UserResponse? = null

    override val localHolder = localCiceroneHolder

    override val genHolder = generalCiceroneHolder

    /**
     * Only initZoneId sets this, and only with a positive value; while it is null, loadDetails and
     * toZoneEditing return without doing anything.
     */
    private var zoneIdArg: Long? = null

    override fun initZoneId(zoneId: Long) {
        // A zero or negative id is rejected: an error snackbar is shown and the local router exits
        // the screen.
        if (zoneId > 0) {
            this.zoneIdArg = zoneId
            loadDetails()
        } else {
            generalCiceroneHolder.snackError("Неправильный id места")
            localCiceroneHolder.route().exit()
        }
    }

    private fun loadDetails() {
        val zoneId = zoneIdArg ?: return
        // Items are cleared before the loading state, so a refresh starts from an empty list
        // instead of appending to the previous routes.
        screenItems.clear()
        screenSection.loading(true)
        viewModelScope.launch(snackBarErrorHandler) {
            titleFlow.emit("Загрузка")
            // getOrNull turns a failed result into null, so a failed fetch and a missing zone both
            // take the exit path below.
            zoneRepository.getZoneById(zoneId).getOrNull().let { zone ->
                if (zone == null) {
                    generalCiceroneHolder.snackError("Ошибка загрузки, обратитесь к администратору")
                    localCiceroneHolder.route().exit()
                    return@launch
                }
                titleFlow.emit(zone.name)
                // The menu is chosen from currentUser as it stands at this moment; a later change
                // of user does not update it until the next load.
                menuIdFlow.emit(
                    if (currentUser?.isAdmin == true) R.menu.menu_edit else R.menu.menu_empty
                )

                routeRepository.getAllRoutesByZoneId(zoneId).getOrNull().let { routes ->
                    if (routes == null) {
                        generalCiceroneHolder.snackError("Ошибка загрузки, обратитесь к администратору")
                        localCiceroneHolder.route().exit()
                        return@launch
                    }
                    // An empty list shows the full-screen no-content card instead of an empty
                    // section.
                    if (routes.isEmpty()) {
                        screenSection.error(ErrorCardFullScreenItem.noContent())
                    } else {
                        screenItems.addAll(
                            routes.map { route ->
                                Log.d("APP_TAG", "loadDetections: route $route")
                                // Each block's click opens that route's details, passing the zone
                                // id captured at the start of this load together with the route's
                                // id.
                                ImageBlock(route.toImageInfo {
                                    localCiceroneHolder.route().navigateTo(
                                        Screens.routeDetails(
                                            zoneId, route.id
                                        )
                                    )
                                })
                            }
                        )
                        screenSection.success(screenItems)
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        // The base refresh runs first; loadDetails then reloads only if an id was already
        // accepted.
        super.onRefresh()
        loadDetails()
    }

    override fun onMenuItemClicked(itemId: Int) {
        Log.d("APP_TAG", "onMenuItemClicked: ")
        super.onMenuItemClicked(itemId)
        // Ids other than these two get only the base handler.
        when (itemId) {
            R.id.menu_action_add -> {
                toDetectionCreate()
            }

            R.id.menu_action_edit -> toZoneEditing()
        }
    }

    private fun toDetectionCreate() {
        Log.d("APP_TAG", "toDetectionCreate: ")
        localCiceroneHolder.currentRouter.router.navigateTo(Screens.zoneCreate())
    }

    private fun toZoneEditing() {
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.currentRouter.router.navigateTo(Screens.zoneEdit(zoneId))
    }
}
