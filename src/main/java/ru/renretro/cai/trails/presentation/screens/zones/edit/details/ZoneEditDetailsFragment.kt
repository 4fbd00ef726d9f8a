/*
 * Shows zone-edit details as a list screen with an action button, built on the shared base
 * fragment, which gets its toolbar, button, list and refresh layout from one view binding. The
 * zone id travels in the fragment arguments: newInstance writes it, and onCreate reads it and
 * hands it to the view model.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit.details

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
class ZoneEditDetailsFragment : Hilt_ZoneEditDetailsFragment<IZoneEditDetailsVm>(
    R.layout.f_base_groupie_with_action
) {
    override val vm: IZoneEditDetailsVm by viewModels<ZoneEditDetailsVm>()

    /**
     * The getters below read through this binding, so they only work once the view exists.
     */
    private val binding: FBaseGroupieWithActionBinding by viewBinding(
        FBaseGroupieWithActionBinding::bind
    )

    override val materialToolbar: MaterialToolbar?
        get() = binding.toolbar

    override val actionButton: MaterialButton
        get() = binding.layoutAction.btnAction

    override val recycler: RecyclerView
        get() = binding.items

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    override val isBottomNavViewVisible: Boolean = false

    // -1 when no zone id was passed
    private val zoneIdArg: Long get() = arguments?.getLong(ZONE_ID_ARG, -1) ?: -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including recreation, and the retained view model receives
        // the id again.
        vm.initZoneId(zoneIdArg)
    }

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"

        fun newInstance(zoneId: Long?) = ZoneEditDetailsFragment().applyArgs {
            // For null the key is left out, so zoneIdArg falls back to -1; newInstance(null) leads
            // to initZoneId(-1).
            if (zoneId != null) putLong(ZONE_ID_ARG, zoneId)
        }
    }
}
