/*
 * Shows a loading indicator row from a fixed layout, with nothing to bind.
 */
package ru.zendafen.template.presentation.groups

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.ILoadingThinBinding

class LoadingItem(): BindableItem<ILoadingThinBinding>() {

    override fun bind(viewBinding: ILoadingThinBinding, position: Int) {
    }

    override fun getLayout() = R.layout.i_loading_thin

    override fun initializeViewBinding(view: View): ILoadingThinBinding {
        return ILoadingThinBinding.bind(view)
    }

    /**
     * Returns 3 whatever spanCount is, so it fills a whole row only when the grid has 3 spans.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 3
    }
}
