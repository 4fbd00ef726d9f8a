/*
 * Binds a bottom sheet header row that holds a title and an optional close button.
 */
package ru.zendafen.template.presentation.groups.dialog

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IBottomSheetHeaderTitleBinding

data class BottomSheetDialogHeaderTitleClose(
    val title: String,
    val onCloseClick: (() -> Unit)?
) : BindableItem<IBottomSheetHeaderTitleBinding>() {

    override fun bind(viewBinding: IBottomSheetHeaderTitleBinding, position: Int) {
        viewBinding.tvTitle.text = title
        // The close icon is shown only when onCloseClick is non-null. The listener still uses a
        // safe call, so a tap with a null callback does nothing.
        viewBinding.ivClose.setOnClickListener { onCloseClick?.invoke() }
        viewBinding.ivClose.isVisible = onCloseClick != null
    }

    override fun getLayout(): Int {
        return R.layout.i_bottom_sheet_header_title
    }

    override fun initializeViewBinding(view: View): IBottomSheetHeaderTitleBinding {
        return IBottomSheetHeaderTitleBinding.bind(view)
    }

}
