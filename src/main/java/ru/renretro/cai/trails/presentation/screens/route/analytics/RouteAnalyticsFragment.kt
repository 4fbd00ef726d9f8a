/*
 * Shows route analytics for one history record as a list screen with a toolbar and
 * pull-to-refresh, and hides the bottom navigation. The history id travels as a fragment argument
 * set by newInstance and is handed to the view model in onCreate, while the toolbar, list and
 * refresh views come from the shared base layout binding.
 */
package ru.renretro.cai.trails.presentation.screens.route.analytics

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
class RouteAnalyticsFragment : Hilt_RouteAnalyticsFragment<IRouteAnalyticsVm>(R.layout.f_base_groupie) {
    companion object {
        private const val HISTORY_ID_ARG = "HISTORY_ID_ARG"

        /**
         * Writes the id under HISTORY_ID_ARG, the same key historyIdArg reads back.
         */
        fun newInstance(historyId: Long) =
            RouteAnalyticsFragment()
                .applyArgs {
                    putLong(HISTORY_ID_ARG, historyId)
                }
    }

    override val isBottomNavViewVisible: Boolean = false

    /**
     * Typed as the interface but created as RouteAnalyticsVm, scoped to this fragment.
     */
    override val vm: IRouteAnalyticsVm by viewModels<RouteAnalyticsVm>()
    private val binding by viewBinding(FBaseGroupieBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar
    override val recycler: RecyclerView
        get() = binding.items
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    // A missing or non-positive id means no history was passed
    private val historyIdArg: Long?
        get() = arguments?.getLong(HISTORY_ID_ARG)?.takeIf { it > 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 for a missing key, so newInstance(0) or absent arguments never call
        // initHistoryId.
        historyIdArg?.let { vm.initHistoryId(it) }
    }
}
