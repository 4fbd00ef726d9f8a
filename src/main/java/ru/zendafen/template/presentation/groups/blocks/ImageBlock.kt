/*
 * Renders an image tile with optional title and description over a gradient, taken from an
 * ImageShowInfo that may be null.
 */
package ru.zendafen.template.presentation.groups.blocks

import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IBlockImageBinding
import ru.zendafen.template.presentation.utils.extensions.setFImage

data class ImageBlock(
    val info: ImageShowInfo?
) : BindableItem<IBlockImageBinding>() {

    override fun getLayout() = R.layout.i_block_image

    override fun initializeViewBinding(view: View): IBlockImageBinding {
        return IBlockImageBinding.bind(view)
    }

    override fun bind(viewBinding: IBlockImageBinding, position: Int) {
        with(viewBinding) {
            ivImage.setFImage(info?.image)

            // Null info or null text both become empty strings, so the checks below only test for
            // blank.
            val title = info?.title ?: ""
            val description = info?.description ?: ""

            tvTitle.isVisible = !title.isBlank()
            tvTitle.text = title
            tvDescription.isVisible = !description.isBlank()
            tvDescription.text = description
            // The gradient appears only when at least one text is shown.
            vGradient.isVisible = !title.isBlank() || !description.isBlank()

            // A null info or null callback makes the click do nothing.
            root.setOnClickListener { info?.onClickListener?.invoke() }
        }
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        Log.d("APP_TAG", "TextH3Item getSpanSize: spanCount $spanCount position $position")
        // Integer division: 4 spans give 2 (two tiles per row), 3 spans give 1.
        return spanCount/2
    }
}
