/*
 * Shows the details of one point inside a zone, on top of a shared base fragment with a toolbar, a
 * list and pull-to-refresh. The zone and point ids come in through the fragment arguments and are
 * passed to the view model in onCreate. The base class gets the toolbar, list and refresh layout
 * from the view binding. newInstance is the way to create the fragment with both ids set.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details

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
class PointDetailsFragment : Hilt_PointDetailsFragment<IPointDetailsVm>(R.layout.f_base_groupie) {

    override val vm: IPointDetailsVm by viewModels<PointDetailsVm>()

    private val binding by viewBinding(FBaseGroupieBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val recycler: RecyclerView
        get() = binding.items

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    override val isBottomNavViewVisible = true


    private val zoneIdArg: Long
        get() = arguments?.getLong(ZONE_ID_ARG, -1) ?: -1

    private val pointIdArg: Long
        get() = arguments?.getLong(POINT_ID_ARG, -1) ?: -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on every onCreate, including when the fragment is recreated, so the view model
        // gets the ids each time.
        vm.initZoneId(zoneIdArg, pointIdArg)
    }

    companion object {
        /** Arguments */
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val POINT_ID_ARG = "ROUTE_ID_ARG"

        /**
         * The ids are written under the same keys that zoneIdArg and pointIdArg read.
         */
        fun newInstance(zoneId: Long, pointId: Long) = PointDetailsFragment().applyArgs {
            putLong(ZONE_ID_ARG, zoneId)
            putLong(POINT_ID_ARG, pointId)
        }
    }
}
