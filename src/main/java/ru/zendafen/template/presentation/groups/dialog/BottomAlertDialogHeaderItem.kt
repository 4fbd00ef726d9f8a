/*
 * Shows a plain title row in a bottom alert dialog list. bind writes title straight into the
 * binding's root, which is itself the text view, inflated from i_bottom_alert_dialog_header.
 */
package ru.zendafen.template.presentation.groups.dialog

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IBottomAlertDialogHeaderBinding

data class BottomAlertDialogHeaderItem(
    val title: String
) : BindableItem<IBottomAlertDialogHeaderBinding>() {

    override fun bind(viewBinding: IBottomAlertDialogHeaderBinding, position: Int) {
        viewBinding.root.text = title
    }

    override fun getLayout(): Int {
        return R.layout.i_bottom_alert_dialog_header
    }

    override fun initializeViewBinding(view: View): IBottomAlertDialogHeaderBinding {
        return IBottomAlertDialogHeaderBinding.bind(view)
    }

}
