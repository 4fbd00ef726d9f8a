/*
 * Groupie list item that shows one string in the i_d_text_h3 layout, whose root view takes the
 * text itself. Groupie wraps the inflated view through initializeViewBinding, then calls bind for
 * each display or reuse, so bind rewrites every property.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDTextH3Binding

class TextH3Item(
    val text: String,
    @ColorRes
    val textColor: Int = R.color.colorTextPrimary,
    @DimenRes
    val horizontalMargin: Int = R.dimen.base_margin,
    private val onClick: (() -> Unit)? = null,
) : BindableItem<IDTextH3Binding>() {

    override fun bind(viewBinding: IDTextH3Binding, position: Int) {
        // Needs margin layout params from the parent or the cast throws; vertical margins become
        // zero, and a 16dp dimension at density 2 yields 32px left and right.
        viewBinding.root.layoutParams = (viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            viewBinding.root.resources.getDimensionPixelSize(horizontalMargin).let {
                setMargins(it, 0, it, 0)
            }
        }
        viewBinding.root.text = text
        viewBinding.root.setOnClickListener { onClick?.invoke() }
        viewBinding.root.setTextColor(ContextCompat.getColorStateList(viewBinding.root.context, textColor))
    }

    override fun getSpanSize(spanCount: Int, position: Int) = super.getSpanSize(spanCount, position)

    override fun getLayout() = R.layout.i_d_text_h3

    override fun initializeViewBinding(view: View): IDTextH3Binding {
        return IDTextH3Binding.bind(view)
    }
}
