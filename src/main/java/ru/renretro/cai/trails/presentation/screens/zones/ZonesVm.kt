/*
 * Backs the zones screen: on creation and on each refresh it loads all zones from the repository
 * and publishes them through a state flow. It then fetches every zone's detail in parallel and
 * replaces the list with the enriched items. A failed list load empties the list and sets the
 * error flow instead. Tapping a zone opens its details through the local router.
 */
package ru.renretro.cai.trails.presentation.screens.zones

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class ZonesVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val zonesRepository: ZoneRepositoryV2
) : BaseMvvmViewModel(),
    IZonesVm {

    private val mutableZones = MutableStateFlow<List<ZoneExploreUi>>(emptyList())
    override val zonesFlow: StateFlow<List<ZoneExploreUi>> = mutableZones.asStateFlow()

    private val mutableErrorMessage = MutableStateFlow<String?>(null)
    override val errorMessageFlow: StateFlow<String?> = mutableErrorMessage.asStateFlow()

    /**
     * Kept so a new load can cancel the one still running, so an older load cannot overwrite newer
     * results.
     */
    private var loadJob: Job? = null

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    init {
        titleFlow.value = "Исследовать"
        menuIdFlow.value = R.menu.menu_empty
        loadZones()
    }

    override fun onRefresh() {
        loadZones()
    }

    override fun onZoneClick(zoneId: Long) {
        localCiceroneHolder.route().navigateTo(Screens.zoneDetailsUser(zoneId))
    }

    private fun loadZones() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            isLoadingFlow.value = true
            mutableErrorMessage.value = null

            // On failure this stops the loading indicator, empties the list, sets a message (with
            // a fallback when the throwable has none) and leaves the coroutine, so no enrichment
            // runs.
            val zones = zonesRepository.getAllZones()
                .getOrElse { throwable ->
                    isLoadingFlow.value = false
                    mutableZones.value = emptyList()
                    mutableErrorMessage.value =
                        throwable.message ?: "Не удалось загрузить зоны"
                    return@launch
                }

            // Show the basic list first, then replace it with detail-enriched items
            mutableZones.value = zones.map { it.toExploreUi() }
            // The loading indicator ends with the basic list, so enrichment runs without it.
            isLoadingFlow.value = false

            // One concurrent detail request per zone; with three zones, three requests run and the
            // list updates once, after all finish.
            val enriched = coroutineScope {
                zones.map { zone ->
                    async {
                        // A failed detail call yields null here, so it does not fail the whole
                        // enrichment.
                        val detail = zonesRepository.getZoneById(zone.id).getOrNull()
                        zone.toExploreUi(detail)
                    }
                }.awaitAll()
            }
            // The order matches the list above, because awaitAll returns results in the order of
            // the async calls.
            mutableZones.value = enriched
        }
    }
}
