/*
 * Backs a list screen with an action button for a zone and an optional route, keeping the bottom
 * navigation bar hidden. newInstance packs the ids into the arguments bundle, and onCreate unpacks
 * them and passes them to the view model through initArgs. The inherited base fragment then drives
 * the toolbar, action button, list and refresh views that the getters take from the binding.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FBaseGroupieWithActionBinding
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import ru.zendafen.template.presentation.screens.base.action.BaseGroupieWithActionFragment

@AndroidEntryPoint(BaseGroupieWithActionFragment::class)
class RouteDetailsEditFragment :
    Hilt_RouteDetailsEditFragment<IRouteDetailsEditVm>(R.layout.f_base_groupie_with_action) {

    override val isBottomNavViewVisible: Boolean = false

    override val vm: IRouteDetailsEditVm by viewModels<RouteDetailsEditVm>()

    private val binding by viewBinding(FBaseGroupieWithActionBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val actionButton: MaterialButton
        get() = binding.layoutAction.btnAction

    override val recycler: RecyclerView
        get() = binding.items

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    private val zoneIdArg: Long
        get() = arguments?.getLong(ZONE_ID_ARG, -1L) ?: -1L

    /**
     * If newInstance got a null routeId the key is absent, so this falls back to -1. For example,
     * newInstance(5, null) gives zoneIdArg 5 and routeIdArg -1.
     */
    private val routeIdArg: Long
        get() = arguments?.getLong(ROUTE_ID_ARG, -1L) ?: -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including recreation with a retained view model, so
        // initArgs can receive the same pair more than once.
        vm.initArgs(zoneIdArg, routeIdArg)
    }

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val ROUTE_ID_ARG = "ROUTE_ID_ARG"

        fun newInstance(zoneId: Long, routeId: Long?): RouteDetailsEditFragment =
            RouteDetailsEditFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
                // The key is left out rather than given a placeholder, and that absence is what
                // makes routeIdArg fall back to -1.
                routeId?.let { putLong(ROUTE_ID_ARG, it) }
            }
    }
}
