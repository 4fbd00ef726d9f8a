package ru.zendafen.template.presentation.groups.standart

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDButtonBinding

data class ButtonItem(val actionName: String, val onAction: () -> Unit) : BindableItem<IDButtonBinding>() {
    override fun bind(viewBinding: IDButtonBinding, position: Int) {
        viewBinding.btnAction.text = actionName
        // The listener is reset on every bind, so a reused view runs this item's action.
        viewBinding.btnAction.setOnClickListener {
            onAction.invoke()
        }
    }

    override fun initializeViewBinding(view: View): IDButtonBinding =
        IDButtonBinding.bind(view)

    override fun getLayout(): Int = R.layout.i_d_button
}
