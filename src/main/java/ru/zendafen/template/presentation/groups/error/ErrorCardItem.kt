/*
 * Compact error or empty-state row for a Groupie list. It binds like the full-screen card but has
 * no title, and noContent presets the attention icon and a fixed message.
 */
package ru.zendafen.template.presentation.groups.error

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDErrorCardBinding

class ErrorCardItem(
    val icon: Int?,
    val message: String,
) : BindableItem<IDErrorCardBinding>() {

    companion object {

        fun noContent(): ErrorCardItem = ErrorCardItem(
            icon = R.drawable.ic_pack_attention_bad,
            message = "Здесь пусто"
        )
    }

    override fun bind(viewBinding: IDErrorCardBinding, position: Int) {
        icon?.let { viewBinding.image.setImageResource(it) }
        // Visibility follows the icon on each bind, so a reused view never keeps an earlier item's
        // image.
        viewBinding.image.isVisible = icon != null
        viewBinding.message.setText(message)
    }

    override fun getLayout(): Int = R.layout.i_d_error_card

    override fun initializeViewBinding(view: View): IDErrorCardBinding =
        IDErrorCardBinding.bind(view)
}
