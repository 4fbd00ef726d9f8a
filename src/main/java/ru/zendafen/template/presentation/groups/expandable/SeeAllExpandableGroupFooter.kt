/*
 * Shows a clickable title as a Groupie item and runs the given callback on each click. It also
 * remembers the last bound view, so changeTitle can update the visible text right away as well as
 * notify the adapter.
 */
package ru.zendafen.template.presentation.groups.expandable

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import java.lang.ref.WeakReference
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDSeeAllExpandedGroupFotterBinding

data class SeeAllExpandableGroupFooter(
    var title: String,
    val onAllClickListener: () -> Unit,
) : BindableItem<IDSeeAllExpandedGroupFotterBinding>() {

    override fun bind(viewBinding: IDSeeAllExpandedGroupFotterBinding, position: Int) {
        viewBinding.all.text = title
        // Only the most recent binding is kept. It is held weakly so this item does not keep a
        // recycled view alive.
        weakBinding = WeakReference(viewBinding)
        viewBinding.all.setOnClickListener {
            onAllClickListener()
        }
    }

    fun changeTitle(newTitle: String) {
        title = newTitle
        // The new title is sent as a change payload.
        notifyChanged(newTitle)
        // This does nothing if no view was bound or the view has been collected; a later bind
        // reads title instead.
        weakBinding?.get()?.all?.text = newTitle
    }

    override fun getLayout() = R.layout.i_d_see_all_expanded_group_fotter

    override fun initializeViewBinding(view: View): IDSeeAllExpandedGroupFotterBinding {
        return IDSeeAllExpandedGroupFotterBinding.bind(view)
    }

    var weakBinding: WeakReference<IDSeeAllExpandedGroupFotterBinding>? = null
}
