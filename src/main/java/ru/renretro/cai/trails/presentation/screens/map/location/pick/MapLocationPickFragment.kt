/*
 * Lets the user pick a map location by tapping and hands the choice to a view model. The arguments
 * set by newInstance are read in onCreate and passed to vm.initArgs. onViewCreated then collects
 * the vm's coordinates flow, adds a tap overlay that reports latitude and longitude to
 * vm.onLocationPick, and wires the save button to vm.onSaveClick. Each non-null point the vm emits
 * replaces the picked marker and updates the coordinates text.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick

import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FMapLocationPickBinding
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.renretro.cai.trails.presentation.screens.map.MapMarkerData
import ru.renretro.cai.trails.presentation.screens.map.setMarker
import ru.zendafen.template.presentation.utils.extensions.applyArgs

@AndroidEntryPoint(BaseMapFragment::class)
class MapLocationPickFragment : Hilt_MapLocationPickFragment<IMapLocationPickVm>(R.layout.f_map_location_pick) {

    private val binding by viewBinding(FMapLocationPickBinding::bind)

    override val vm: IMapLocationPickVm by viewModels<MapLocationPickVm>()

    override val isBottomNavViewVisible: Boolean
        get() = false

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val mapView: MapView
        get() = binding.mapView

    /**
     * A missing arguments bundle or key yields an empty string, so initArgs never receives a null
     * code.
     */
    private val resultCodeArg get() = arguments?.getString(RESULT_CODE_ARG, "") ?: ""

    /**
     * Null when no initial location was stored; newInstance accepts a null location.
     */
    private val initLocationArg get() = arguments?.getParcelable<MapLocation>(INIT_LOCATION_ARG)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated starts collecting coordinatesFlow.
        vm.initArgs(resultCodeArg, initLocationArg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is scoped to the view lifecycle, so it ends when the view is destroyed; null
        // points are skipped.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            vm.coordinatesFlow.collectLatest { point ->
                point?.let { showPoint(point) }
            }
        }

        // The non-null assertion throws if the pin drawable cannot be loaded.
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_map_pin, null)!!
        val plotter = LocationPlottingOverlay(drawable,
            object : IOverlayOnLocationSelectedListener {
                // The listener only forwards the coordinates; the marker is drawn later, when the
                // vm emits the point through coordinatesFlow into showPoint.
                override fun onLocationSelected(lat: Double, lon: Double) {
                    vm.onLocationPick(lat, lon)
                }
            })
        mapView.overlays.add(plotter)
        binding.save.setOnClickListener { vm.onSaveClick() }
    }

    internal fun showPoint(geoPoint: GeoPoint) {
        // Shown as latitude, colon, longitude, for example 55.75:37.61.
        binding.coordinates.text = "${geoPoint.latitude}:${geoPoint.longitude}"
        // The title also serves as the key for finding the earlier picked marker.
        val makerTitle = resources.getString(R.string.map_pick_location_picked_location_title)
        // Remove the previously picked marker before placing the new one
        mapView.overlays.removeIf { (it as? Marker)?.title?.contentEquals(makerTitle) ?: false }
        mapView.setMarker(MapMarkerData(geoPoint.latitude, geoPoint.longitude, makerTitle, "", ""))
    }

    companion object {

        private const val RESULT_CODE_ARG = "RESULT_CODE_ARG"

        private const val INIT_LOCATION_ARG = "INIT_LOCATION_ARG"

        fun newInstance(resultCode: String, initLocation: MapLocation?) =
            MapLocationPickFragment().applyArgs {
                putString(RESULT_CODE_ARG, resultCode)
                putParcelable(INIT_LOCATION_ARG, initLocation)
            }
    }
}
