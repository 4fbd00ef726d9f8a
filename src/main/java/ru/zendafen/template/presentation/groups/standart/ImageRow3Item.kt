/*
 * Fills a three-cell row of a Groupie list from three optional ImageShowInfo values, each cell
 * being an ImageView with a title. bind hands each slot to setImageData. That method sets
 * visibility, picture and click listener on every branch, so a recycled view keeps nothing from
 * its last item.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDImageRow3Binding
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo
import ru.zendafen.template.presentation.utils.extensions.setFImageSmall

class ImageRow3Item(
    val imageInfo1: ImageShowInfo?,
    val imageInfo2: ImageShowInfo?,
    val imageInfo3: ImageShowInfo?,
) : BindableItem<IDImageRow3Binding>() {
    override fun bind(viewBinding: IDImageRow3Binding, position: Int) {
        setImageData(viewBinding.image1, viewBinding.tvTitle1, imageInfo1)
        setImageData(viewBinding.image2, viewBinding.tvTitle2, imageInfo2)
        setImageData(viewBinding.image3, viewBinding.tvTitle3, imageInfo3)
    }

    private fun setImageData(
        iv: ImageView,
        tv: TextView,
        imageInfo: ImageShowInfo?
    ) {
        // A null or blank title is made INVISIBLE rather than GONE, so the title view keeps its
        // layout space.
        val title = imageInfo?.title
        if (title.isNullOrBlank())
            tv.visibility = View.INVISIBLE
        else {
           tv.visibility = View.VISIBLE
            tv.text = title
        }
        // A null slot hides the image but still swaps in the placeholder and clears the listener.
        if (imageInfo == null){
            iv.visibility = View.INVISIBLE
            iv.setImageResource(R.drawable.bg_rounded_ligt_gray)
            iv.setOnClickListener(null)
        } else {
            val image = imageInfo.image
            // Info without an image shows the placeholder, kept visible, and stays tappable.
            // onClickListener is called only when it is non-null.
            if (image == null) {
                iv.visibility = View.VISIBLE
                iv.setImageResource(R.drawable.bg_rounded_ligt_gray)
                iv.setOnClickListener { imageInfo.onClickListener?.invoke() }
            } else {
                iv.visibility = View.VISIBLE
                iv.setFImageSmall(image)
                iv.setOnClickListener { imageInfo.onClickListener?.invoke() }
            }
        }
    }
    override fun getLayout(): Int = R.layout.i_d_image_row_3

    override fun initializeViewBinding(view: View): IDImageRow3Binding {
        return IDImageRow3Binding.bind(view)
    }

}
