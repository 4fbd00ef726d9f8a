/*
 * Binds a caption text item with a configurable color, horizontal margin and optional click
 * action. The bound TextView is the layout root, so margins, text and color are applied to it
 * directly.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDTextCaptionBinding

class TextCaptionItem(
    val text: String,
    @ColorRes val textColor: Int = R.color.colorTextPrimary,
    @DimenRes val horizontalMargin: Int = R.dimen.base_margin,
    private val onClick: (() -> Unit)? = null
) : BindableItem<IDTextCaptionBinding>() {
    override fun bind(viewBinding: IDTextCaptionBinding, position: Int) {
        val tv = viewBinding.root
        (tv.layoutParams as ViewGroup.MarginLayoutParams).apply {
            val margin = tv.resources.getDimensionPixelSize(horizontalMargin)
            setMargins(margin, 0, margin, 0)
            tv.layoutParams = this
        }
        tv.text = text
        // When onClick is null, a tap on the caption does nothing.
        tv.setOnClickListener { onClick?.invoke() }
        tv.setTextColor(
            ContextCompat.getColorStateList(
                tv.context,
                textColor
            )
        )
    }

    override fun getLayout(): Int {
        return R.layout.i_d_text_caption
    }


    override fun initializeViewBinding(view: View): IDTextCaptionBinding {
        return IDTextCaptionBinding.bind(view)
    }
}
