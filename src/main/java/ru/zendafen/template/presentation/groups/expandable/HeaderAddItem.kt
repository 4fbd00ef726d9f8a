/*
 * Section header row with a title and an optional add button, where each tap goes to a callback
 * supplied by the caller.
 */
package ru.zendafen.template.presentation.groups.expandable

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDHeaderAddBinding

data class HeaderAddItem(
    val title: String,
    val onAddClickListener: (() -> Unit)?,
    val onTitleClickListener: () -> Unit
) : BindableItem<IDHeaderAddBinding>() {

    override fun bind(viewBinding: IDHeaderAddBinding, position: Int) {
        // The add button is shown only when a callback exists, and the safe call keeps its
        // listener from throwing when the callback is null.
        viewBinding.add.isVisible = onAddClickListener != null
        viewBinding.add.setOnClickListener { onAddClickListener?.invoke() }
        viewBinding.title.setOnClickListener { onTitleClickListener() }
        viewBinding.title.text = title
    }

    override fun getLayout(): Int = R.layout.i_d_header_add

    override fun initializeViewBinding(view: View): IDHeaderAddBinding =
        IDHeaderAddBinding.bind(view)
}
