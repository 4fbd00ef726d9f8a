/*
 * Shows one route's screen as a refreshable list with the bottom navigation bar visible.
 * newInstance stores the zone and route ids in the arguments bundle, and onCreate reads them back
 * and hands both to the view model. The inherited base fragment then works with the toolbar, list
 * and pull-to-refresh views that the getters take from the binding.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FBaseGroupieBinding
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieFragment

@AndroidEntryPoint(BaseGroupieFragment::class)
class RouteDetailsFragment :
    Hilt_RouteDetailsFragment<IRouteDetailsVm>(R.layout.f_base_groupie) {

    override val isBottomNavViewVisible: Boolean = true

    override val vm: IRouteDetailsVm by viewModels<RouteDetailsVm>()

    private val binding by viewBinding(FBaseGroupieBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val recycler: RecyclerView
        get() = binding.items

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    /**
     * A missing arguments bundle and a missing key both resolve to -1, and routeIdArg below
     * follows the same rule.
     */
    private val zoneIdArg: Long
        get() = arguments?.getLong(ZONE_ID_ARG, -1L) ?: -1L

    private val routeIdArg: Long
        get() = arguments?.getLong(ROUTE_ID_ARG, -1L) ?: -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again after recreation, when viewModels returns the retained instance, so
        // the view model receives the same ids a second time.
        vm.initZoneId(zoneIdArg, routeIdArg)
    }

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val ROUTE_ID_ARG = "ROUTE_ID_ARG"

        /**
         * Both ids are always written here, so a fragment built this way reads -1 only if -1 was
         * passed in.
         */
        fun newInstance(zoneId: Long, routeId: Long): RouteDetailsFragment =
            RouteDetailsFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
                putLong(ROUTE_ID_ARG, routeId)
            }
    }
}
