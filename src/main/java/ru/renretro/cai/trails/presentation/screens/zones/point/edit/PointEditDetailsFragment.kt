/*
 * Sets up a list screen with a toolbar, an action button and pull-to-refresh, driven by a shared
 * base fragment that reads the views exposed here. newInstance stores a zone id and an optional
 * point id as arguments; onCreate reads them back and hands both to the view model.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.edit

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
class PointEditDetailsFragment :
    Hilt_PointEditDetailsFragment<IPointEditDetailsVm>(R.layout.f_base_groupie_with_action) {

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val POINT_ID_ARG = "POINT_ID_ARG"
        fun newInstance(zoneId: Long, pointId: Long?) = PointEditDetailsFragment()
            .applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
                // The point id is written only when non-null, so a missing point later reads back
                // as -1.
                pointId?.let { putLong(POINT_ID_ARG, it) }
            }
    }

    override val vm: IPointEditDetailsVm by viewModels<PointEditDetailsVm>()
    private val binding by viewBinding(FBaseGroupieWithActionBinding::bind)
    /**
     * These getters go through the view binding, so they only work while the fragment's view
     * exists.
     */
    override val materialToolbar: MaterialToolbar get() = binding.toolbar
    override val actionButton: MaterialButton get() = binding.layoutAction.btnAction
    override val recycler: RecyclerView get() = binding.items
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.refreshLayout
    override val isBottomNavViewVisible = false

    /**
     * Falls back to -1 when there are no arguments or the key was never stored.
     */
    private val zoneIdArg: Long
        get() = arguments?.getLong(ZONE_ID_ARG, -1L) ?: -1L

    private val pointIdArg: Long
        get() = arguments?.getLong(POINT_ID_ARG, -1L) ?: -1L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A point id that was never given arrives here as -1.
        vm.initZoneId(zoneIdArg, pointIdArg)
    }

}
