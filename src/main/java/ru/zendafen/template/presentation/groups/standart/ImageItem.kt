/*
 * Binds one image cell that shows the image from an ImageShowInfo through setFImage and runs its
 * click listener when tapped; a null info still binds and passes a null image.
 */
package ru.zendafen.template.presentation.groups.standart

import android.util.Log
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDImageBinding
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo
import ru.zendafen.template.presentation.utils.extensions.setFImage

data class ImageItem(private val info: ImageShowInfo?) : BindableItem<IDImageBinding>() {
    override fun bind(viewBinding: IDImageBinding, position: Int) {
        viewBinding.image.setFImage(info?.image)
        viewBinding.root.setOnClickListener {
            info?.onClickListener?.invoke()
        }
    }

    override fun initializeViewBinding(view: View): IDImageBinding =
        IDImageBinding.bind(view)

    // Takes half of the row
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        Log.d("APP_TAG", "TextH3Item getSpanSize: spanCount $spanCount position $position")
        // Integer division: with spanCount 3 the cell takes 1 span, and with 4 it takes 2.
        return spanCount/2
    }

    override fun getLayout(): Int = R.layout.i_d_image
}
