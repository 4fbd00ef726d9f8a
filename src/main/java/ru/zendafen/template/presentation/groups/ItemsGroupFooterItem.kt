/*
 * Supplies a static footer row for item groups; the layout alone decides its look.
 */
package ru.zendafen.template.presentation.groups

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDItemsGroupFooterBinding

class ItemsGroupFooterItem(): BindableItem<IDItemsGroupFooterBinding>() {

    /**
     * Nothing is bound because the item carries no data.
     */
    override fun bind(viewBinding: IDItemsGroupFooterBinding, position: Int) {
    }

    override fun getLayout() = R.layout.i_d_items_group_footer

    override fun initializeViewBinding(view: View): IDItemsGroupFooterBinding {
        return IDItemsGroupFooterBinding.bind(view)
    }
}
