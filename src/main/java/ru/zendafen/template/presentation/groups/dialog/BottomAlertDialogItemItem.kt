/*
 * Renders one tappable text action row for a bottom alert dialog list. bind sets the label, the
 * colour and the click callback on the root text view.
 */
package ru.zendafen.template.presentation.groups.dialog

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IBottomAlertDialogItemBinding

data class BottomAlertDialogItemItem(
    val name: String,
    val onClickListener: () -> Unit,
    val textColor: Int = R.color.redesign_text_color_black
) : BindableItem<IBottomAlertDialogItemBinding>() {

    override fun bind(viewBinding: IBottomAlertDialogItemBinding, position: Int) {
        viewBinding.root.text = name
        // textColor is a colour resource id, not a colour value. It is resolved on each bind with
        // a null theme and defaults to the black redesign text colour.
        viewBinding.root.setTextColor(viewBinding.root.resources.getColor(textColor, null))
        viewBinding.root.setOnClickListener {
            onClickListener.invoke()
        }
    }

    override fun getLayout(): Int {
        return R.layout.i_bottom_alert_dialog_item
    }

    override fun initializeViewBinding(view: View): IBottomAlertDialogItemBinding {
        return IBottomAlertDialogItemBinding.bind(view)
    }

}
