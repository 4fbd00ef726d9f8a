/*
 * Groupie list row for a full-screen error or empty state. The factories preset the attention
 * icon. bind copies the icon, title and message into the view binding, and hides the image or
 * title view when its value is null.
 */
package ru.zendafen.template.presentation.groups.error

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDErrorCardFullScreenBinding

class ErrorCardFullScreenItem(
    val icon: Int?,
    val title: String? = null,
    val message: String,
) : BindableItem<IDErrorCardFullScreenBinding>() {

    companion object {

        fun noContent(): ErrorCardFullScreenItem =
            errorWithMessage(message = "Здесь пусто")

        /**
         * A null message becomes a fixed default text, and the title is left null, so bind hides
         * the title view.
         */
        fun errorWithMessage(message: String?) =
            ErrorCardFullScreenItem(
                icon = R.drawable.ic_pack_attention_bad,
                message = message ?: "Неизвестная ошибка"
            )
    }

    override fun bind(viewBinding: IDErrorCardFullScreenBinding, position: Int) {
        icon?.let { viewBinding.image.setImageResource(it) }
        // Visibility is reset on every bind, so a reused view never keeps an earlier item's image
        // or title.
        viewBinding.image.isVisible = icon != null
        viewBinding.message.setText(message)
        viewBinding.title.isVisible = title != null
        viewBinding.title.text = title
    }

    override fun getLayout(): Int = R.layout.i_d_error_card_full_screen

    override fun initializeViewBinding(view: View): IDErrorCardFullScreenBinding =
        IDErrorCardFullScreenBinding.bind(view)
}
