/*
 * A Groupie item that adds vertical blank space whose height comes from the dimension resource
 * passed as dimenId.
 */
package ru.zendafen.template.presentation.groups

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDEmptySpaceBinding

/**
 * Because this is a data class, two items with the same dimenId compare equal.
 */
data class EmptySpaceItem(private val dimenId: Int) : BindableItem<IDEmptySpaceBinding>() {
  override fun getLayout() = R.layout.i_d_empty_space

  override fun bind(viewBinding: IDEmptySpaceBinding, position: Int) {
    viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      height = viewBinding.root.resources.getDimensionPixelSize(dimenId)
    }
  }

  override fun initializeViewBinding(view: View) = IDEmptySpaceBinding.bind(view)
}
