/*
 * Shows a full-screen map where the user edits a route and then saves it. A caller builds the
 * fragment with newInstance, which stores a result code and a starting route in the arguments.
 * onCreate hands both to the view model, and onViewCreated lays a route-editing overlay over the
 * map, seeded from the same route. The save button passes the overlay's current curve points to
 * the view model, and the reset button calls the overlay's resetRoute.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.pick

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import org.osmdroid.views.MapView
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FMapRoutePickBinding
import ru.renretro.cai.trails.presentation.screens.map.route.MapRouteData
import ru.renretro.cai.trails.presentation.screens.map.route.RouteEditingOverlay
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment

@AndroidEntryPoint(BaseMapFragment::class)
class MapRoutePickFragment: Hilt_MapRoutePickFragment<IMapRoutePickVm>(R.layout.f_map_route_pick) {

    private val binding by viewBinding(FMapRoutePickBinding::bind)

    override val vm: IMapRoutePickVm by viewModels<MapRoutePickVm>()

    override val isBottomNavViewVisible: Boolean = false

    override val materialToolbar: MaterialToolbar? get() = binding.toolbar

    override val mapView: MapView get() = binding.mapView

    /**
     * If the arguments or the key are missing, this yields an empty string rather than null.
     */
    private val resultCodeArg: String get() = arguments?.getString(RESULT_CODE_ARG, "") ?: ""
    private val initRouteArg: MapRouteData? get() = arguments?.getParcelable(INIT_ROUTE_ARG)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view exists, so the view model has its arguments before any click
        // can reach it.
        vm.initArgs(resultCodeArg, initRouteArg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // checkNotNull throws IllegalStateException when no route argument is stored, so callers
        // must pass a non-null route even though newInstance accepts null.
        val routeEditingOverlay = RouteEditingOverlay(requireContext(), mapView, checkNotNull(initRouteArg) { "No $INIT_ROUTE_ARG"}) { }
        mapView.overlays.add(routeEditingOverlay)

        binding.save.setOnClickListener { vm.onSaveClick(routeEditingOverlay.curvePoints) }
        binding.btnReset.setOnClickListener { routeEditingOverlay.resetRoute() }
    }

    companion object {
        private const val RESULT_CODE_ARG = "RESULT_CODE_ARG"
        private const val INIT_ROUTE_ARG = "INIT_ROUTE_ARG"

        /**
         * Both values go into the arguments Bundle, so they are read back the same way whenever
         * the fragment is created from these arguments.
         */
        fun newInstance(resultCode: String, initRoute: MapRouteData?) : MapRoutePickFragment {
            return MapRoutePickFragment().applyArgs {
                putString(RESULT_CODE_ARG, resultCode)
                putParcelable(INIT_ROUTE_ARG, initRoute)
            }
        }
    }
}
