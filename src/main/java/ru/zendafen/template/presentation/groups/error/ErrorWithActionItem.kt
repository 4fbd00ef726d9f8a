/*
 * Error row with a labelled button for a Groupie list. bind fills in the icon, optional title and
 * text, hides the image and title when they are null, and wires the button to the supplied action.
 */
package ru.zendafen.template.presentation.groups.error

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDErrorCardWithActionBinding

/**
 * Because this is a data class, equality covers every constructor value, including the private
 * action lambda.
 */
data class ErrorWithActionItem(
    val errorIcon: Int?,
    val title: String? = null,
    val errorText: String,
    val actionName: String,
    private val action: () -> Unit
) : BindableItem<IDErrorCardWithActionBinding>() {

    override fun bind(viewBinding: IDErrorCardWithActionBinding, position: Int) {
        errorIcon?.let { viewBinding.image.setImageResource(it) }
        viewBinding.image.isVisible = errorIcon != null
        viewBinding.message.setText(errorText)
        viewBinding.title.isVisible = title != null
        viewBinding.title.text = title

        viewBinding.btnAction.text = actionName
        // The listener is set again on every bind, so a reused view always calls this item's
        // action.
        viewBinding.btnAction.setOnClickListener { action() }
    }

    override fun getLayout(): Int = R.layout.i_d_error_card_with_action

    override fun initializeViewBinding(view: View): IDErrorCardWithActionBinding =
        IDErrorCardWithActionBinding.bind(view)
}
