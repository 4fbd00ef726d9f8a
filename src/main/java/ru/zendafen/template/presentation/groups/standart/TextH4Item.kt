/*
 * Works like the H3 item but inflates i_d_text_h4 and keeps the default span size. Each bind call
 * reassigns margins, text, colour and click handling, so recycled views never keep values from a
 * previous item.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDTextH4Binding

class TextH4Item(
    val text: String,
    @ColorRes
    val textColor: Int = R.color.colorTextPrimary,
    @DimenRes
    val horizontalMargin: Int = R.dimen.base_margin,
    private val onClick: (() -> Unit)? = null,
) : BindableItem<IDTextH4Binding>() {

    override fun bind(viewBinding: IDTextH4Binding, position: Int) {
        viewBinding.root.layoutParams = (viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            viewBinding.root.resources.getDimensionPixelSize(horizontalMargin).let {
                setMargins(it, 0, it, 0)
            }
        }
        viewBinding.root.text = text
        // The listener is attached even when onClick is null, which still makes the view
        // clickable; the tap then does nothing.
        viewBinding.root.setOnClickListener { onClick?.invoke() }
        viewBinding.root.setTextColor(ContextCompat.getColorStateList(viewBinding.root.context, textColor))
    }

    override fun getLayout() = R.layout.i_d_text_h4

    override fun initializeViewBinding(view: View): IDTextH4Binding {
        return IDTextH4Binding.bind(view)
    }
}
