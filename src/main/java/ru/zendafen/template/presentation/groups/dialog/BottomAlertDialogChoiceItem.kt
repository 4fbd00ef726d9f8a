/*
 * Renders one selectable option of a bottom-sheet choice list as a Groupie row backed by view
 * binding. bind fills the icon, name and optional subtitle from the BottomSheetChoiceItem, then
 * shows the check mark from isSelected. A tap flips isSelected, redraws the mark and only then
 * calls onChoice, so the callback sees the new state.
 */
package ru.zendafen.template.presentation.groups.dialog

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IBottomAlertChioceItemBinding
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem

data class BottomAlertDialogChoiceItem(
    val choice: BottomSheetChoiceItem,
    var isSelected: Boolean,
    val onChoice: () -> Unit
) : BindableItem<IBottomAlertChioceItemBinding>() {

    override fun bind(viewBinding: IBottomAlertChioceItemBinding, position: Int) {
        // The listener is set again on every bind. A tap turns false into true, or the reverse,
        // before onChoice runs.
        viewBinding.root.setOnClickListener {
            isSelected = !isSelected
            showChecked(viewBinding)
            onChoice()
        }
        // The icon view is hidden when iconId is null. A tint is applied only when both an icon
        // and iconTintColorId are present.
        viewBinding.ivIcon.isVisible = choice.iconId != null
        choice.iconId?.let {
            viewBinding.ivIcon.setImageResource(it)
            choice.iconTintColorId?.let { tintColorId ->
                viewBinding.ivIcon.imageTintList =
                    ContextCompat.getColorStateList(viewBinding.ivIcon.context, tintColorId)
            }
        }

        viewBinding.tvName.text = choice.name
        viewBinding.tvName.setTextColor(
            ContextCompat.getColorStateList(
                viewBinding.tvName.context,
                choice.nameColor
            )
        )
        // isGone hides the subtitle when subTitle is null. Its colour changes only when
        // subTitleColor is set.
        viewBinding.tvSubTitle.isGone = choice.subTitle == null
        viewBinding.tvSubTitle.text = choice.subTitle
        choice.subTitleColor?.let {
            viewBinding.tvSubTitle.setTextColor(
                ContextCompat.getColorStateList(
                    viewBinding.tvName.context,
                    it
                )
            )
        }

        // This sets the check mark to match the current isSelected on every bind.
        showChecked(viewBinding)
    }

    private fun showChecked(viewBinding: IBottomAlertChioceItemBinding) {
        viewBinding.ivChecked.isVisible = isSelected
    }

    override fun getLayout(): Int {
        return R.layout.i_bottom_alert_chioce_item
    }

    override fun initializeViewBinding(view: View): IBottomAlertChioceItemBinding {
        return IBottomAlertChioceItemBinding.bind(view)
    }

}
