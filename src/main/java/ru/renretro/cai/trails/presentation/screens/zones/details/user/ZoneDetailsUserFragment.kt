/*
 * Screen fragment showing a zone's details, built on a shared base fragment that receives its
 * toolbar, list and pull-to-refresh views from the f_base_groupie layout binding. The zone id
 * travels in the fragment arguments: newInstance stores it, and onCreate reads it back and hands
 * it to the view model.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user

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

/**
 * With the base class given here, Hilt generates Hilt_ZoneDetailsUserFragment extending
 * BaseGroupieFragment, so this class extends that generated class.
 */
@AndroidEntryPoint(BaseGroupieFragment::class)
class ZoneDetailsUserFragment :
    Hilt_ZoneDetailsUserFragment<IZoneDetailsUserVm>(R.layout.f_base_groupie) {

    override val vm by viewModels<ZoneDetailsUserVm>()
    override val isBottomNavViewVisible: Boolean
        get() = true
    private val binding by viewBinding(FBaseGroupieBinding::bind)
    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar
    override val recycler: RecyclerView
        get() = binding.items
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    /**
     * Yields -1 when there are no arguments or the key is absent.
     */
    private val zoneIdArg: Long
        get() = arguments?.getLong(ZONE_ID_ARG, -1) ?: -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including after recreation, because the arguments Bundle is
        // kept.
        vm.initZoneId(zoneIdArg)
    }

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        /**
         * For example, newInstance(5) stores 5, and zoneIdArg later returns 5.
         */
        fun newInstance(zoneId: Long) = ZoneDetailsUserFragment().applyArgs {
            putLong(ZONE_ID_ARG, zoneId)
        }
    }
}
