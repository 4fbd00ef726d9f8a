/*
 * Shows the zone edit screen on the shared groupie layout. It hands the layout's toolbar, list and
 * refresh views to the base fragment, and passes the zone id from its arguments to the view model
 * on creation.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit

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
class ZoneEditFragment :
    Hilt_ZoneEditFragment<IZoneEditVm>(R.layout.f_base_groupie) {

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"

        /**
         * For a null zoneId, return@applyArgs skips putLong, so no argument is stored and
         * zoneIdArg later reads -1.
         */
        fun newInstance(zoneId: Long?): ZoneEditFragment {
            return ZoneEditFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId ?: return@applyArgs)
            }
        }
    }

    override val isBottomNavViewVisible: Boolean = true

    override val vm: IZoneEditVm by viewModels<ZoneEditVm>()

    private val binding by viewBinding(FBaseGroupieBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val recycler: RecyclerView
        get() = binding.items

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    /**
     * Reads -1 both when arguments are missing and when the key is absent.
     */
    private val zoneIdArg: Long
        get() = arguments?.getLong(ZONE_ID_ARG, -1) ?: -1

    /**
     * Runs on every fragment creation, so a view model kept across recreation receives initZoneId
     * again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.initZoneId(zoneIdArg)
    }
}
