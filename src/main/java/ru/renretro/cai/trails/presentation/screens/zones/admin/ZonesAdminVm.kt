/*
 * Loads every zone from the repository into preview items and moves the shared screen section
 * through its loading, empty, success or error states. Construction sets the add menu and starts
 * the first load. Pull-to-refresh reloads the list. Tapping an item opens its zone details, and
 * the add menu item opens zone creation, both through the local router.
 */
package ru.renretro.cai.trails.presentation.screens.zones.admin

import android.util.Log
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.renretro.cai.trails.presentation.groups.ZonePreviewItem
import ru.zendafen.template.presentation.groups.error.ErrorCardFullScreenItem
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

class ZonesAdminVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zonesRepo: ZoneRepository,
) : BaseGroupieViewModel(), IZonesAdminVm {
    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    init {
        viewModelScope.launch {
            // Requests the add menu for the toolbar, and its clicks come back through
            // onMenuItemClicked.
            menuIdFlow.emit(R.menu.menu_add)
        }
        loadZones()
    }

    private fun loadZones() {
        // Set before the launch so loading shows at once, and each branch of the fold below
        // replaces it.
        screenSection.loading(true)
        viewModelScope.launch(snackBarErrorHandler) {
            titleFlow.emit("Управление зонами")
            val result = zonesRepo.getAllZones()
            // Old items are dropped whatever the outcome
            screenItems.clear()
            result.fold(
                onSuccess = {
                    if (it.isEmpty()) {
                        // An empty result is shown as a no-content card rather than an empty list.
                        screenSection.error(ErrorCardFullScreenItem.noContent())
                    } else {
                        screenItems.addAll(it.map { response ->
                            Log.d("APP_TAG", "loadZones admin: zone $response")
                            // Each item captures its own response, so a tap opens that zone's
                            // details by its id.
                            ZonePreviewItem(response) {
                                localCiceroneHolder.route().navigateTo(
                                    Screens.zoneDetails(response.id)
                                )
                            }
                        })
                        screenSection.success(screenItems)
                    }
                },
                onFailure = {
                    screenSection.error(ErrorCardFullScreenItem.errorWithMessage(it.message))
                }
            )
        }
    }

    override fun onMenuItemClicked(itemId: Int) {
        super.onMenuItemClicked(itemId)
        // Ids other than the add action are left to the base handling called above.
        when (itemId) {
            R.id.menu_action_add -> toZoneCreate()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Refresh reruns the full load, which clears and rebuilds screenItems.
        loadZones()
    }

    private fun toZoneCreate() {
        localCiceroneHolder.currentRouter.router.navigateTo(Screens.zoneCreate())
    }
}
