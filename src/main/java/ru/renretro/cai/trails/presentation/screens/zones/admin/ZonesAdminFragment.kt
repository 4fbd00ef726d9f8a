/*
 * Hosts the zone admin list screen. It takes its view model from Hilt, hides the bottom
 * navigation, and hands the toolbar, list and refresh views from the layout binding to the base
 * fragment.
 */
package ru.renretro.cai.trails.presentation.screens.zones.admin

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FDetectionsBinding
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieFragment

@AndroidEntryPoint(BaseGroupieFragment::class)
class ZonesAdminFragment :
    Hilt_ZonesAdminFragment<IZonesAdminVm>(R.layout.f_detections) {

    /**
     * The property is typed as the interface but built as ZonesAdminVm, so the fragment sees only
     * the contract.
     */
    override val vm: IZonesAdminVm by viewModels<ZonesAdminVm>()
    override val isBottomNavViewVisible: Boolean = false

    /**
     * Binds to the view inflated from R.layout.f_detections (toolbar, items and refreshLayout).
     */
    private val binding: FDetectionsBinding by viewBinding(FDetectionsBinding::bind)
    override val materialToolbar: MaterialToolbar get() = binding.toolbar
    override val recycler: RecyclerView get() = binding.items
    override val swipeRefreshLayout: SwipeRefreshLayout? get() = binding.refreshLayout

    companion object {
        /**
         * Takes no arguments, because the screen needs no input to load.
         */
        fun newInstance() = ZonesAdminFragment()
    }
}
