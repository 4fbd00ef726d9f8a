/*
 * A Groupie list item that draws a divider and places it through margins read from dimension
 * resources, so one layout serves dividers with different insets.
 */
package ru.zendafen.template.presentation.groups

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDividerBinding

class DividerItem(
  private val marginTopDimenId: Int = R.dimen.base_margin_2_8,
  /**Устанавливает значение отступа справа*/
  private val marginHorizontalDimenId: Int = R.dimen.base_margin,
  /**Устанавливает значение отступа слева. Если не установлен, то устанавливается
   * marginHorizontalDimenId*/
  private val marginStartDimenId: Int? = null
) : BindableItem<IDividerBinding>() {
  override fun bind(viewBinding: IDividerBinding, position: Int) {
    // The margins are applied again on every bind, so a recycled view never keeps another
    // divider's insets.
    viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      // The order is left, top, right, bottom, and the bottom is always zero. When
      // marginStartDimenId is null, left and right both come from marginHorizontalDimenId, which
      // gives a symmetric inset.
      setMargins(
        viewBinding.root.resources.getDimensionPixelSize(
          marginStartDimenId ?: marginHorizontalDimenId
        ),
        viewBinding.root.resources.getDimensionPixelSize(marginTopDimenId),
        viewBinding.root.resources.getDimensionPixelSize(marginHorizontalDimenId),
        0
      )
    }
  }

  override fun getLayout(): Int = R.layout.i_divider

  override fun initializeViewBinding(view: View): IDividerBinding = IDividerBinding.bind(view)
}
