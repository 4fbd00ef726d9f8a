/*
 * Shows a single location on the map as a marker, with its coordinates as text. onCreate passes
 * the location from the fragment arguments to the view model. onViewCreated collects the view
 * model's coordinatesFlow for as long as the view exists. For each non-null point, showPoint
 * updates the text and swaps the old location marker for a new one.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.show

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FMapLocationShowBinding
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.presentation.screens.map.MapMarkerData
import ru.renretro.cai.trails.presentation.screens.map.setMarker
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment

/**
 * Hilt generates Hilt_MapLocationShowFragment as a subclass of BaseMapFragment, and this fragment
 * extends it with its view model interface as the type argument.
 */
@AndroidEntryPoint(BaseMapFragment::class)
class MapLocationShowFragment: Hilt_MapLocationShowFragment<IMapLocationShowVm>(R.layout.f_map_location_show) {
    override val vm: IMapLocationShowVm by viewModels<MapLocationShowVm>()
    private val binding: FMapLocationShowBinding by viewBinding(FMapLocationShowBinding::bind)
    private val resultCodeArg: String
        get() = arguments?.getString(RESULT_CODE_ARG, "").orEmpty()
    /**
     * Null when the argument is missing or was stored as null, for example after
     * newInstance(null); the view model then gets null.
     */
    private val initLocationArg: MapLocation?
        get() = arguments?.getParcelable(INIT_LOCATION_ARG)

    override val isBottomNavViewVisible = false

    override val materialToolbar: MaterialToolbar get() = binding.toolbar

    override val mapView get() = binding.mapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.initArgs(initLocation = initLocationArg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest drops work on an older point when a newer one arrives. Null points are
            // skipped, so the last marker and text stay on screen.
            vm.coordinatesFlow.collectLatest { point ->
                point?.let {
                    showPoint(it)
                }
            }
        }
    }

    private fun showPoint(geoPoint: GeoPoint) {
        // Shows latitude and longitude joined by a colon, for example 55.75:37.62.
        binding.coordinates.text = "${geoPoint.latitude}:${geoPoint.longitude}"
        val makerTitle = resources.getString(R.string.map_pick_location_picked_location_title)
        // Drop the previously picked location marker before placing the new one
        mapView.overlays.removeIf {
            // Only Marker overlays whose title equals the picked-location string are removed, and
            // every other overlay stays on the map.
            if ((it as? Marker)?.title?.contentEquals(makerTitle) == true) return@removeIf true
            return@removeIf false
        }
        // The marker's title is the string that the removeIf above matches, so the next point
        // removes this marker before adding its own.
        mapView.setMarker(
            markerData = MapMarkerData(
                lat = geoPoint.latitude,
                lon = geoPoint.longitude,
                title = makerTitle,
                snippet = "",
                subDescription = ""
            )
        )
    }

    companion object {
        private const val RESULT_CODE_ARG = "RESULT_CODE_ARG"
        private const val INIT_LOCATION_ARG = "INIT_LOCATION_ARG"

        /**
         * Only the initial location goes into the arguments, and null is stored and read back as
         * null.
         */
        fun newInstance(initLocation: MapLocation?) = MapLocationShowFragment().applyArgs {
            putParcelable(INIT_LOCATION_ARG, initLocation)
        }
    }
}
