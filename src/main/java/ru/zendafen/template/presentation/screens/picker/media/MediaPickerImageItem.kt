/*
 * Groupie list item showing one image thumbnail, which Glide loads from the image's URI, with a
 * selection overlay and a tap that toggles selection. It uses the same media item layout as the
 * video item but hides the duration label.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.ActivityMediaPickerMediaItemBinding

data class MediaPickerImageItem(
    val imageDto: ImageDto,
    var isSelected: Boolean = false,
    val selectedImagesHolder: SelectedImagesHolder,
    val onImageClick: (ImageDto) -> Unit
) :
    BindableItem<ActivityMediaPickerMediaItemBinding>() {

    override fun bind(
        viewBinding: ActivityMediaPickerMediaItemBinding,
        position: Int
    ) {
        Glide.with(viewBinding.ivImage).load(imageDto.uri).into(viewBinding.ivImage)
        viewBinding.groupSelected.isVisible = isSelected
        viewBinding.ivImage.setOnClickListener {
            // Deselecting is always allowed, but selecting happens only while the shared holder
            // reports room for more; otherwise the tap is ignored. The callback runs before the
            // flag flips, and notifyChanged rebinds the row so the overlay matches the new state.
            if (isSelected) {
                onImageClick(imageDto)
                isSelected = false
                notifyChanged()
            } else if (selectedImagesHolder.canPickMore()) {
                onImageClick(imageDto)
                isSelected = true
                notifyChanged()
            }
        }
        viewBinding.tvVideoLength.isVisible = false
    }

    override fun initializeViewBinding(view: View): ActivityMediaPickerMediaItemBinding {
        return ActivityMediaPickerMediaItemBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.activity_media_picker_media_item
    }
}
