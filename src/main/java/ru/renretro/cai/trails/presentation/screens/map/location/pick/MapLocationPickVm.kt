/*
 * Keeps the map point the user is picking and hands it back to the screen that opened the picker.
 * initArgs stores the result code and, if an initial location is given, emits it into
 * coordinatesFlow. Each onLocationPick call replaces that point. onSaveClick reads the latest
 * point, sends it through the local router under the stored result code, and then closes the
 * screen.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class MapLocationPickVm @Inject constructor(
    override val localHolder: LocalCiceroneHolder,
    override val genHolder: GeneralCiceroneHolder,
) : BaseMvvmViewModel(), IMapLocationPickVm {
    override val coordinatesFlow = MutableStateFlow<GeoPoint?>(value = null)
    /**
     * Stays null until initArgs runs, and onSaveClick sends no result while it is null.
     */
    private var resultCodeArg: String? = null

    override fun initArgs(resultCode: String, initLocation: MapLocation?) {
        resultCodeArg = resultCode
        initLocation?.let {
            viewModelScope.launch {
                coordinatesFlow.emit(it.toGeoPoint())
            }
        }
    }

    override fun onLocationPick(lat: Double, lon: Double) {
        viewModelScope.launch {
            coordinatesFlow.emit(GeoPoint(lat, lon))
        }
    }

    override fun onSaveClick() {
        val value = coordinatesFlow.value
        if (value != null) {
            resultCodeArg?.let {
                localHolder.currentRouter.router.sendResult(it, MapLocation(value.latitude, value.longitude))
            }
        }
        // Exit runs in every case, so with no point picked the screen closes without sending a
        // result.
        localHolder.currentRouter.router.exit()
    }
}
