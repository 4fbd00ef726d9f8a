/*
 * List item for body text in the i_d_text_paragraph layout, built like the heading items: Groupie
 * binds the view through initializeViewBinding, and bind reapplies margins, text, colour and click
 * handling on each reuse.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDTextParagraphBinding

class TextParagraphItem(
    val text: String,
    @ColorRes
    val textColor: Int = R.color.colorTextPrimary,
    @DimenRes
    val horizontalMargin: Int = R.dimen.base_margin,
    private val onClick: (() -> Unit)? = null,
) : BindableItem<IDTextParagraphBinding>() {

    override fun bind(viewBinding: IDTextParagraphBinding, position: Int) {
        // Only left and right margins come from horizontalMargin; top and bottom are forced to
        // zero.
        viewBinding.root.layoutParams = (viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            viewBinding.root.resources.getDimensionPixelSize(horizontalMargin).let {
                setMargins(it, 0, it, 0)
            }
        }
        viewBinding.root.text = text
        viewBinding.root.setOnClickListener { onClick?.invoke() }
        // getColorStateList accepts plain colours and selector resources alike, so state-dependent
        // text colours work; textColor must be a colour resource id.
        viewBinding.root.setTextColor(ContextCompat.getColorStateList(viewBinding.root.context, textColor))
    }

    override fun getLayout() = R.layout.i_d_text_paragraph

    override fun initializeViewBinding(view: View): IDTextParagraphBinding {
        return IDTextParagraphBinding.bind(view)
    }
}
