/*
 * Shows a subtitle line in a bottom alert dialog list by binding title into the root of the
 * i_bottom_alert_dialog_sub_title layout.
 */
package ru.zendafen.template.presentation.groups.dialog

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IBottomAlertDialogSubTitleBinding

data class BottomAlertDialogSubTitleItem(
    val title: String
) : BindableItem<IBottomAlertDialogSubTitleBinding>() {

    override fun bind(viewBinding: IBottomAlertDialogSubTitleBinding, position: Int) {
        // The binding's root is the text view itself, so no child view lookup is needed.
        viewBinding.root.text = title
    }

    override fun getLayout(): Int {
        return R.layout.i_bottom_alert_dialog_sub_title
    }

    override fun initializeViewBinding(view: View): IBottomAlertDialogSubTitleBinding {
        return IBottomAlertDialogSubTitleBinding.bind(view)
    }

}
