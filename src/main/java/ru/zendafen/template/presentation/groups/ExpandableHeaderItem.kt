/*
 * A header row that collapses and expands a Groupie ExpandableGroup. The group hands itself to the
 * item through setExpandableGroup. Binding reads the group's state to show an up or down chevron
 * and to hide the bottom divider while the group is expanded.
 */
package ru.zendafen.template.presentation.groups

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDExpandableHeaderBinding

class ExpandableHeaderItem(
  title: String,
  subtitle: String = "",
  iconResId: Int = 0,
  depthLevel: Int = 1
) : HeaderItem(title, subtitle, iconResId, depthLevel = depthLevel), ExpandableItem {
  /**
   * This stays null until a group takes the item as its header, and both bind and bindIcon assert
   * that it is set.
   */
  private var expandableGroup: ExpandableGroup? = null

  override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
    expandableGroup = onToggleListener
  }

  override fun bind(viewBinding: IDExpandableHeaderBinding, position: Int) {
    super.bind(viewBinding, position)

    viewBinding.icon.isInvisible = false
    viewBinding.icon.setImageResource(
      if (expandableGroup!!.isExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
    )
    viewBinding.icon.setOnClickListener {
      // The group is toggled first so that bindIcon sees the new state: a collapsed group becomes
      // expanded and the chevron flips to up.
      expandableGroup!!.onToggleExpanded()
      bindIcon(viewBinding)
    }
    viewBinding.bottomDivider.isGone = expandableGroup!!.isExpanded
  }

  private fun bindIcon(viewBinding: IDExpandableHeaderBinding) {
    viewBinding.icon.isInvisible = false
    viewBinding.icon.setImageResource(
      if (expandableGroup!!.isExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
    )
    viewBinding.bottomDivider.isGone = expandableGroup!!.isExpanded
  }
}
