/*
 * Loads one park zone for the landing screen and publishes its details, or an error text, through
 * state flows that the UI observes. Loading starts in init and runs again on each refresh. It
 * fetches the full zone list, picks one zone by configured id or by name, then fetches that zone's
 * details by id. Zone and route handlers navigate on the local router with the loaded zone's id
 * and do nothing until a zone has loaded. Free walk switches tabs through the general router
 * instead.
 */
package ru.renretro.cai.trails.presentation.screens.park

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.data.api.v2.dto.RoutePreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDto
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ChangeTabAction
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

/**
 * Посадочная страница «Парк»: загружает зону парка через API v2 и отдаёт её детали [ZoneDetailDto].
 */
class ParkLandingVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val zonesRepository: ZoneRepositoryV2
) : BaseMvvmViewModel(), IParkLandingVm {

    /**
     * Null until the first successful detail load, and cleared again only when the zone list comes
     * back empty.
     */
    private val mutableZone = MutableStateFlow<ZoneDetailDto?>(null)
    override val zoneFlow = mutableZone.asStateFlow()

    private val mutableErrorMessage = MutableStateFlow<String?>(null)
    override val errorMessageFlow = mutableErrorMessage.asStateFlow()

    init {
        titleFlow.value = "Парк"
        menuIdFlow.value = R.menu.menu_empty
        loadParkZone()
    }

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    override fun onRefresh() {
        loadParkZone()
    }

    override fun onOpenZoneMap() {
        // Both map handlers open the same zone details screen and differ only in the second
        // argument, "routes" here and "map" in onOpenParkMap.
        val zone = mutableZone.value ?: return
        localCiceroneHolder.route().navigateTo(Screens.zoneDetailsUser(zone.id, "routes"))
    }

    override fun onOpenParkMap() {
        val zone = mutableZone.value ?: return
        localCiceroneHolder.route().navigateTo(Screens.zoneDetailsUser(zone.id, "map"))
    }

    override fun onFreeWalkClick() {
        generalCiceroneHolder.router().navigateTo(ChangeTabAction(R.id.menu_session))
    }

    override fun onRouteClick(route: RoutePreviewDto) {
        val zone = mutableZone.value ?: return
        localCiceroneHolder.route().navigateTo(Screens.routeView(zone.id, route.id))
    }

    /**
     * Берём зону: сначала по [ClientConfig.fixedZoneId], затем первую с «Сак» / «Парк» в названии
     * (кроме демо-зон), иначе первую в списке.
     */
    private fun pickParkZone(zones: List<ZoneDto>): ZoneDto {
        // A configured id counts only when it is positive; if no zone in the list has that id,
        // selection falls through to the name match.
        ClientConfig.fixedZoneId.takeIf { it > 0 }?.let { id ->
            zones.find { it.id == id }?.let { return it }
        }
        // Matching uses the lowercased name, so "Парк Демо" contains "парк" but is still skipped
        // because it contains "демо".
        val byName = zones.find { z ->
            val n = z.name.lowercase()
            (n.contains("сак") || n.contains("парк")) && !n.contains("demo") && !n.contains("демо")
        }
        // The list must be non-empty, because first() throws on an empty list; loadParkZone checks
        // this before calling.
        return byName ?: zones.first()
    }

    private fun loadParkZone() {
        val errFallback = "Не удалось загрузить зону парка"

        viewModelScope.launch {
            isLoadingFlow.value = true
            // Clears any earlier error at the start, so a retry does not keep showing the old
            // message.
            mutableErrorMessage.value = null

            val listResult = zonesRepository.getAllZones()
            // On failure the last loaded zone stays in place, and only the error message and
            // loading flag change.
            listResult.exceptionOrNull()?.let { e ->
                isLoadingFlow.value = false
                mutableErrorMessage.value = e.message ?: errFallback
                return@launch
            }

            val list = listResult.getOrThrow()
            if (list.isEmpty()) {
                isLoadingFlow.value = false
                mutableZone.value = null
                mutableErrorMessage.value = "В этом приложении пока нет зоны. Добавьте зону в админке."
                return@launch
            }

            val chosen = pickParkZone(list)

            // This is a second request: the list entry supplies only its id, and the data that is
            // shown comes from this detail call.
            val detailResult = zonesRepository.getZoneById(chosen.id)
            detailResult.exceptionOrNull()?.let { e ->
                isLoadingFlow.value = false
                mutableErrorMessage.value = e.message ?: errFallback
                return@launch
            }

            mutableZone.value = detailResult.getOrThrow()
            titleFlow.value = "Парк"
            isLoadingFlow.value = false
        }
    }
}
