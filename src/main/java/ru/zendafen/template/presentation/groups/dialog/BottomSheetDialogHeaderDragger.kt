/*
 * Provides the top row of a bottom sheet list. The row's drag handle is shown or hidden by a flag
 * fixed at construction.
 */
package ru.zendafen.template.presentation.groups.dialog

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IBottomSheetHeaderDraggerBinding

data class BottomSheetDialogHeaderDragger(
    private val needToShowDragger: Boolean
) : BindableItem<IBottomSheetHeaderDraggerBinding>() {

    override fun bind(viewBinding: IBottomSheetHeaderDraggerBinding, position: Int) {
        // isVisible switches between VISIBLE and GONE. When needToShowDragger is false, the handle
        // takes no space in the row.
        viewBinding.vDragger.isVisible = needToShowDragger
    }

    override fun getLayout(): Int {
        return R.layout.i_bottom_sheet_header_dragger
    }

    override fun initializeViewBinding(view: View): IBottomSheetHeaderDraggerBinding {
        return IBottomSheetHeaderDraggerBinding.bind(view)
    }

}
