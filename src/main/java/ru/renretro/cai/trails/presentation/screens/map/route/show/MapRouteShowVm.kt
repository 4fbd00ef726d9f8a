/*
 * Checks the zone and route ids from the screen, shows an error snackbar and leaves the screen if
 * either is null. Otherwise it loads the route details in the view model scope and publishes them
 * through routeFlow, which the fragment observes.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.show

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ru.renretro.cai.trails.data.models.RouteDetailsResponse
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class MapRouteShowVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val routeRepository: RouteRepository,
) : BaseMvvmViewModel(), IMapRouteShowVm {
    override val localHolder: LocalCiceroneHolder get() {
        return localCiceroneHolder
    }

    override val genHolder: GeneralCiceroneHolder get() {
        return generalCiceroneHolder
    }

    /**
     * Stays null until a load succeeds, so observers must treat null as not loaded yet.
     */
    override val routeFlow = MutableStateFlow<RouteDetailsResponse?>(null)
    override fun initArgs(
        zoneId: Long?,
        routeId: Long?
    ) {
        // The zone id is checked first, so when both ids are null only the zone message is shown
        // before the screen exits.
        if (zoneId == null) {
            generalCiceroneHolder.snackError("Ошибка при отображении зоны")
            localCiceroneHolder.route().exit()
            return
        }
        if (routeId == null) {
            generalCiceroneHolder.snackError("Ошибка при отображении пути")
            localCiceroneHolder.route().exit()
            return
        }
        viewModelScope.launch(backErrorHandler) {
            // getOrThrow turns a failed result into an exception that goes to backErrorHandler,
            // and routeFlow then stays null.
            val routeData = routeRepository.getRouteDetailsById(zoneId, routeId).getOrThrow()
            routeFlow.emit(routeData)
        }
    }
}
