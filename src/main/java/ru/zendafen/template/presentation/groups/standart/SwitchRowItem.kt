/*
 * Renders a titled switch row that reports each check change through onCheckedChange. Tapping
 * either the switch itself or anywhere on the row toggles it.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDSwitchRowBinding

data class SwitchRowItem(
    val title: String,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit
) : BindableItem<IDSwitchRowBinding>() {
    override fun getLayout(): Int = R.layout.i_d_switch_row

    override fun initializeViewBinding(view: View): IDSwitchRowBinding {
        return IDSwitchRowBinding.bind(view)
    }

    override fun bind(viewBinding: IDSwitchRowBinding, position: Int) {
        viewBinding.tvTitle.text = title
        // Setting isChecked fires the listener. Clearing it first keeps the bound state, or a
        // recycled row's old callback, from being reported as a user change.
        viewBinding.switchToggle.setOnCheckedChangeListener(null)
        viewBinding.switchToggle.isChecked = checked
        viewBinding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange.invoke(isChecked)
        }

        viewBinding.root.setOnClickListener {
            // On a row tap, a switch that is off gets newValue true. The value is set with the
            // listener detached, then reported once by the explicit call below.
            val newValue = !viewBinding.switchToggle.isChecked
            viewBinding.switchToggle.setOnCheckedChangeListener(null)
            viewBinding.switchToggle.isChecked = newValue
            viewBinding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChange.invoke(isChecked)
            }
            onCheckedChange.invoke(newValue)
        }
    }
}
