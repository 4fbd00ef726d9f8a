/*
 * Binds a button row labelled with text whose click runs onClick; the listener is set again on
 * every bind, so a recycled view calls this item's callback.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDButtonBinding

data class ButtonItem(val text: String, val onClick: () -> Unit) : BindableItem<IDButtonBinding>() {
    override fun bind(viewBinding: IDButtonBinding, position: Int) {
        viewBinding.btnAction.text = text
        viewBinding.btnAction.setOnClickListener {
            onClick.invoke()
        }
    }

    override fun initializeViewBinding(view: View): IDButtonBinding =
        IDButtonBinding.bind(view)

    override fun getLayout(): Int = R.layout.i_d_button
}
