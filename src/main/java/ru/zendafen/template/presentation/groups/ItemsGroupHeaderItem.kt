/*
 * Supplies a static header row for item groups; the layout alone decides its look.
 */
package ru.zendafen.template.presentation.groups

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDItemsGroupHeaderBinding

class ItemsGroupHeaderItem(): BindableItem<IDItemsGroupHeaderBinding>() {

    /**
     * Nothing is bound because the item carries no data.
     */
    override fun bind(viewBinding: IDItemsGroupHeaderBinding, position: Int) {
    }

    override fun getLayout() = R.layout.i_d_items_group_header

    override fun initializeViewBinding(view: View): IDItemsGroupHeaderBinding {
        return IDItemsGroupHeaderBinding.bind(view)
    }
}
