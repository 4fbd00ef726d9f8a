/*
 * Shows one route on an osmdroid map. newInstance stores the zone and route ids as arguments, and
 * onCreate passes them to the view model, which loads the route details. onViewCreated collects
 * the view model's route flow and adds a route overlay to this screen's map view for each non-null
 * value.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.show

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest

import org.osmdroid.views.MapView

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.RouteDetailsResponse
import ru.renretro.cai.trails.databinding.FMapRouteShowBinding
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.zendafen.template.presentation.utils.extensions.applyArgs

@AndroidEntryPoint(BaseMapFragment::class)
class MapRouteShowFragment :
    Hilt_MapRouteShowFragment<IMapRouteShowVm>(R.layout.f_map_route_show) {
    companion object {
        private const val RESULT_CODE_ARG = "RESULT_CODE_ARG"
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val ROUTE_ID_ARG = "ROUTE_ID_ARG"
        fun newInstance(
            zoneId: Long,
            routeId: Long
        ): MapRouteShowFragment {
            return MapRouteShowFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
                putLong(ROUTE_ID_ARG, routeId)
            }
        }
    }

    private val binding by viewBinding(FMapRouteShowBinding::bind)
    override val vm: IMapRouteShowVm by viewModels<MapRouteShowVm>()

    private val resultCodeArg get() = arguments?.getString(RESULT_CODE_ARG, "") ?: ""
    /**
     * Bundle.getLong returns 0 for a missing key, so this is null only when the fragment has no
     * arguments at all, and the view model's null checks catch only that case.
     */
    private val zoneIdArg get() = arguments?.getLong(ZONE_ID_ARG)
    private val routeIdArg get() = arguments?.getLong(ROUTE_ID_ARG)
    override val isBottomNavViewVisible = false
    override val materialToolbar: MaterialToolbar get() = binding.toolbar
    override val mapView: MapView get() = binding.mapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including after recreation, so the retained view model gets the
        // ids again and starts another load.
        vm.initArgs(zoneIdArg, routeIdArg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The flow starts at null, which is skipped. Because a state flow replays its latest
            // value, a recreated view draws the route again on its new map view.
            vm.routeFlow.collectLatest { route ->
                if (route != null) {
                    showRoute(route)
                }
            }
        }
    }

    private fun showRoute(routeDetailsResponse: RouteDetailsResponse) {
        val routeOverlay = RouteShowOverlay(requireContext(), mapView, routeDetailsResponse)
        mapView.overlays.add(routeOverlay)
    }
}
