/*
 * Hosts the admin screen that shows one user's route history entry in a list. newInstance puts the
 * user and history ids into the arguments bundle. onCreate reads them back and hands both to the
 * view model through initIds, which starts loading. The toolbar, recycler and refresh layout used
 * by the base fragment come from the f_base_groupie binding, and the bottom navigation stays
 * hidden.
 */
package ru.renretro.cai.trails.presentation.screens.admin.historydetails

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

@AndroidEntryPoint(BaseGroupieFragment::class)
class AdminRouteHistoryDetailsFragment :
  Hilt_AdminRouteHistoryDetailsFragment<IAdminRouteHistoryDetailsVm>(R.layout.f_base_groupie) {
  companion object {
    private const val USER_ID_ARG = "USER_ID_ARG"
    private const val HISTORY_ID_ARG = "HISTORY_ID_ARG"

    /**
     * The ids are stored in arguments so they are still there when the system recreates the
     * fragment.
     */
    fun newInstance(userId: Long, historyId: Long): AdminRouteHistoryDetailsFragment {
      return AdminRouteHistoryDetailsFragment().apply {
        val bundle = Bundle()
        bundle.putLong(USER_ID_ARG, userId)
        bundle.putLong(HISTORY_ID_ARG, historyId)
        arguments = bundle
      }
    }
  }

  override var isBottomNavViewVisible: Boolean = false

  override val vm: IAdminRouteHistoryDetailsVm by viewModels<AdminRouteHistoryDetailsVm>()

  private val binding: FBaseGroupieBinding by viewBinding(FBaseGroupieBinding::bind)

  override val materialToolbar: MaterialToolbar
    get() = binding.toolbar
  override val recycler: RecyclerView
    get() = binding.items
  override val swipeRefreshLayout: SwipeRefreshLayout
    get() = binding.refreshLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With no arguments, initIds is never called and the screen stays empty. A missing key reads
    // as 0 from getLong.
    arguments?.let { args ->
      val userId = args.getLong(USER_ID_ARG)
      arguments?.let { args ->
        val historyId = args.getLong(HISTORY_ID_ARG)
        vm.initIds(userId, historyId)
      }
    }
  }
}
