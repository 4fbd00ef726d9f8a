/*
 * Shows the control points of one zone in a shared list screen. newInstance stores the zone id in
 * the fragment arguments, and onCreate reads it back and passes it to the view model. The base
 * fragment gets its toolbar, recycler and refresh layout from the view binding.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FBaseGroupieBinding
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieFragment
import ru.zendafen.template.presentation.utils.extensions.applyArgs

@AndroidEntryPoint(BaseGroupieFragment::class)
class ZoneDetailsFragment : Hilt_ZoneDetailsFragment<IZoneDetailsVm>(R.layout.f_base_groupie) {

    companion object {

        private const val ZONE_ID_ARG = "ZONE_ID_ARG"

        /**
         * The id is saved under ZONE_ID_ARG so that zoneIdArg can read it again whenever the
         * fragment is rebuilt from its arguments.
         */
        fun newInstance(zoneId: Long): ZoneDetailsFragment {

            return ZoneDetailsFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
            }
        }
    }

    override val vm: IZoneDetailsVm by viewModels<ZoneDetailsVm>()

    private val binding: FBaseGroupieBinding by viewBinding(FBaseGroupieBinding::bind)

    override val isBottomNavViewVisible = true

    override val materialToolbar: MaterialToolbar get() = binding.toolbar

    override val recycler: RecyclerView get() = binding.items

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.refreshLayout

    /**
     * Falls back to -1 when there are no arguments or no stored key. The view model treats any id
     * of zero or below as invalid and leaves the screen.
     */
    private val zoneIdArg: Long get() = arguments?.getLong(ZONE_ID_ARG, -1L) ?: -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including after the fragment is recreated, so the view
        // model can get the id again and start a fresh load.
        vm.initZoneId(zoneIdArg)
    }
}
