/*
 * Drives the history list tab on top of the generic groupie list screen. It hands the toolbar,
 * list and pull-to-refresh views from the shared layout to the base fragment. It asks the view
 * model to consume a pending share import both when the fragment resumes and when its tab becomes
 * visible, so the check runs on either path.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FBaseGroupieBinding
import ru.zendafen.template.presentation.screens.general.tabs.TabContainerFragment
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieFragment

@AndroidEntryPoint(BaseGroupieFragment::class)
class HistoryV2Fragment : Hilt_HistoryV2Fragment<IHistoryV2Vm>(R.layout.f_base_groupie), TabContainerFragment.OnTabVisibleListener {

  /**
   * Declared as the interface but created as HistoryV2Vm, so the base fragment only sees the
   * interface.
   */
  override val vm: IHistoryV2Vm by viewModels<HistoryV2Vm>()

  override val isBottomNavViewVisible: Boolean = true

  private val binding: FBaseGroupieBinding by viewBinding(FBaseGroupieBinding::bind)

  /**
   * These getters go through the view binding, so read them only while the fragment's view exists.
   */
  override val materialToolbar: MaterialToolbar
    get() = binding.toolbar

  override val recycler: RecyclerView
    get() = binding.items

  override val swipeRefreshLayout: SwipeRefreshLayout
    get() = binding.refreshLayout

  override fun onTabBecameVisible() {
    vm.consumePendingShareImport()
  }

  override fun onResume() {
    super.onResume()
    vm.consumePendingShareImport()
  }

  companion object {
    fun newInstance(): HistoryV2Fragment = HistoryV2Fragment()
  }
}
