/*
 * Builds the screen for editing a segment's details inside a zone, on the shared list-with-action
 * base screen. It reads a zone id and an optional segment id from its arguments and passes both to
 * the view model in onCreate. The getters hand the base class the toolbar, action button, list and
 * refresh layout from the layout binding.
 */
package ru.renretro.cai.trails.presentation.screens.zones.segments.edit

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
import ru.zendafen.template.presentation.screens.base.action.BaseGroupieWithActionFragment
import ru.zendafen.template.presentation.utils.extensions.applyArgs

@AndroidEntryPoint(BaseGroupieWithActionFragment::class)
class SegmentEditDetailsFragment : Hilt_SegmentEditDetailsFragment<ISegmentEditDetailsVm>(R.layout.f_base_groupie_with_action) {
  override val vm: ISegmentEditDetailsVm by viewModels<SegmentEditDetailsVm>()
  private val binding by viewBinding(FBaseGroupieWithActionBinding::bind)

  override val isBottomNavViewVisible: Boolean = false
  override val materialToolbar: MaterialToolbar
    get() = binding.toolbar
  override val actionButton: MaterialButton
    get() = binding.layoutAction.btnAction
  override val recycler: RecyclerView
    get() = binding.items
  override val swipeRefreshLayout: SwipeRefreshLayout
    get() = binding.refreshLayout

  private val zoneIdArg: Long
    get() = arguments?.getLong(ZONE_ID_ARG, -1) ?: -1
  private val segmentIdArg: Long
    get() = arguments?.getLong(SEGMENT_ID_ARG, -1L) ?: -1L

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs on every onCreate, including after recreation, so initArgs can be called more than once
    // on the same retained view model.
    vm.initArgs(zoneIdArg, segmentIdArg)
  }

  companion object {
    private const val ZONE_ID_ARG = "ZONE_ID_ARG"
    private const val SEGMENT_ID_ARG = "SEGMENT_ID_ARG"

    fun newInstance(
      zoneId: Long,
      segmentId: Long?
    ) = SegmentEditDetailsFragment().applyArgs {
      putLong(ZONE_ID_ARG, zoneId)
      // Passing null skips the key entirely instead of storing a value, which the getter above
      // turns into -1L.
      segmentId?.let { putLong(SEGMENT_ID_ARG, it) }
    }
  }
}
