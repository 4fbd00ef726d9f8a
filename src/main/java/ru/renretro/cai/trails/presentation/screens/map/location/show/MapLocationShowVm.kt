/*
 * Holds the point a map screen should show. initArgs turns a MapLocation into a GeoPoint and puts
 * it in coordinatesFlow. Given null instead, it shows an error snackbar and leaves the screen
 * through the local router.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.show

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class MapLocationShowVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
) : BaseMvvmViewModel(), IMapLocationShowVm {

    /**
     * Starts as null, so collectors see null until initArgs supplies a non-null location.
     */
    override val coordinatesFlow: MutableStateFlow<GeoPoint?> = MutableStateFlow(null)

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    override fun initArgs(initLocation: MapLocation?) {
        if (initLocation == null) {
            genHolder.snackError("Ошибка при отображении точки")
            localHolder.route().exit()

            // Returning here skips the emit, so on this path coordinatesFlow keeps its initial
            // null.
            return
        }
        viewModelScope.launch { coordinatesFlow.emit( GeoPoint(initLocation.lat, initLocation.lon)) }
    }
}
