/*
 * Shows the routes of one zone in the shared groupie list layout. It hands its toolbar, recycler
 * and swipe-refresh views to the base fragment and passes the zone id to the view model.
 * newInstance stores the id in the arguments under ZONE_ID_ARG, and onCreate reads it back and
 * calls initZoneId.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes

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
class ZoneRoutesFragment : Hilt_ZoneRoutesFragment<IZoneRoutesVm>(R.layout.f_base_groupie) {

    /**
     * The fragment-scoped ZoneRoutesVm instance is exposed to the base class only through the
     * IZoneRoutesVm interface.
     */
    private val vmDelegate by viewModels<ZoneRoutesVm>()
    override val vm: IZoneRoutesVm
        get() = vmDelegate

    private val binding: FBaseGroupieBinding by viewBinding(FBaseGroupieBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar
    override val recycler: RecyclerView
        get() = binding.items
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout
    override val isBottomNavViewVisible: Boolean
        get() = true

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"

        fun newInstance(zoneId: Long): ZoneRoutesFragment = ZoneRoutesFragment().applyArgs {
            putLong(ZONE_ID_ARG, zoneId)
        }
    }

    /**
     * Falls back to -1 when there are no arguments or the key is absent, for example when the
     * fragment is not created through newInstance.
     */
    private val zoneIdArg: Long
        get() = arguments?.getLong(ZONE_ID_ARG, -1) ?: -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including recreation, so the retained view model receives
        // initZoneId again with the same id from the arguments.
        vm.initZoneId(zoneIdArg)
    }
}
