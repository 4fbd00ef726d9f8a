package ru.zendafen.template.presentation.groups.error

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDErrorCardWithActionBinding

/**
 * As a data class, equality includes the action lambda, so items holding different lambda
 * instances are unequal.
 */
data class ErrorWithActionItem(
    val icon: Int?,
    val title: String? = null,
    val message: String,
    val actonName: String,
    private val action: () -> Unit
) : BindableItem<IDErrorCardWithActionBinding>() {

    override fun bind(viewBinding: IDErrorCardWithActionBinding, position: Int) {
        icon?.let { viewBinding.image.setImageResource(it) }
        viewBinding.image.isVisible = icon != null
        viewBinding.message.setText(message)
        viewBinding.title.isVisible = title != null
        viewBinding.title.text = title

        viewBinding.btnAction.text = actonName
        // The listener is replaced on every bind, so a recycled button calls this item's action.
        viewBinding.btnAction.setOnClickListener { action() }
    }

    override fun getLayout(): Int = R.layout.i_d_error_card_with_action

    override fun initializeViewBinding(view: View): IDErrorCardWithActionBinding =
        IDErrorCardWithActionBinding.bind(view)
}
