/*
 * Shows a text line with a divider, where the whole row is tappable and forwards taps to onClick.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDTextWithDividerBinding

data class TextBodyWithDividerItem(
    val text: String,
    @ColorRes val textColor: Int = R.color.colorTextPrimary,
    val payload: Any?,
    val onClick: () -> Unit,
) : BindableItem<IDTextWithDividerBinding>() {
    override fun getLayout(): Int {
        return R.layout.i_d_text_with_divider
    }

    override fun bind(viewBinding: IDTextWithDividerBinding, position: Int) {
        viewBinding.root.setOnClickListener { onClick.invoke() }
        viewBinding.text.text = text
        // textColor is resolved as a color state list, so a selector resource can vary the color
        // by view state. It defaults to colorTextPrimary.
        viewBinding.text.setTextColor(
            ContextCompat
                .getColorStateList(viewBinding.root.context, textColor))
    }

    override fun initializeViewBinding(view: View) = IDTextWithDividerBinding.bind(view)

}
