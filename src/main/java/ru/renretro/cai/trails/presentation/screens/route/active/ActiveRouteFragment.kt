/*
 * Shows the active route screen on the shared Groupie list layout. newInstance packs a zone id, a
 * route id and an optional history id into the arguments bundle. onCreate reads them back and
 * passes them to the view model before any view exists. The toolbar, recycler and refresh layout
 * come from the layout's view binding and are exposed to the base fragment through the overridden
 * properties.
 */
package ru.renretro.cai.trails.presentation.screens.route.active

import android.os.Bundle
import android.util.Log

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
class ActiveRouteFragment :
    Hilt_ActiveRouteFragment<IActiveRouteVm>(R.layout.f_base_groupie) {

    override val isBottomNavViewVisible: Boolean = true

    /**
     * The declared type is the interface, but viewModels creates the concrete ActiveRouteVm scoped
     * to this fragment.
     */
    override val vm: IActiveRouteVm by viewModels<ActiveRouteVm>()

    private val binding: FBaseGroupieBinding by viewBinding(FBaseGroupieBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val recycler: RecyclerView
        get() = binding.items

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    /**
     * If the arguments or the key are missing, the view model receives -1 instead of the call
     * failing.
     */
    private val zoneIdArg: Long
        get() = arguments?.getLong(ZONE_ID_ARG, -1) ?: -1

    private val routeIdArg: Long
        get() = arguments?.getLong(ROUTE_ID_ARG, -1) ?:-1

    /**
     * containsKey keeps "no history" as null rather than -1. newInstance writes this key only for
     * a non-null historyId, so a null passed in comes back out as null.
     */
    private val historyIdArg: Long?
        get() = if (arguments?.containsKey(HISTORY_ID_ARG) == true) arguments?.getLong(HISTORY_ID_ARG, -1) ?: -1 else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val historyId = historyIdArg
        Log.d("ActiveRouteFragment", "onCreate: historyId = $historyId")
        // This runs on every onCreate, including recreation after a configuration change, so
        // initRoute can be called again on the same view model with the same ids.
        vm.initRoute(zoneIdArg, routeIdArg, historyId)
    }

    companion object {

        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val ROUTE_ID_ARG = "ROUTE_ID_ARG"
        private const val HISTORY_ID_ARG = "HISTORY_ID_ARG"

        fun newInstance(zoneId: Long, routeId: Long, historyId: Long? = null) =
            ActiveRouteFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
                putLong(ROUTE_ID_ARG, routeId)
                // Omitting the key rather than storing a placeholder is what lets historyIdArg
                // report null.
                historyId?.let { putLong(HISTORY_ID_ARG, it) }
            }
    }
}
