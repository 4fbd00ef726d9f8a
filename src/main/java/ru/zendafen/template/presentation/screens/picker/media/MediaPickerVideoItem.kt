/*
 * Groupie list item for one video in the media picker: Glide loads a frame from the video URI, and
 * a selection overlay follows isSelected. The shared layout's duration label shows the length as
 * clock time. Taps toggle selection with the same callback-then-rebind flow as the image item,
 * limited by the video holder's canPickMore check.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.ActivityMediaPickerMediaItemBinding

data class MediaPickerVideoItem(
    val videoDto: VideoDto,
    var isSelected: Boolean = false,
    val selectedVideosHolder: SelectedVideosHolder,
    val onItemClick: (VideoDto) -> Unit
) :
    BindableItem<ActivityMediaPickerMediaItemBinding>() {

    override fun bind(
        viewBinding: ActivityMediaPickerMediaItemBinding,
        position: Int
    ) {
        Glide.with(viewBinding.ivImage).load(videoDto.videoUri).into(viewBinding.ivImage)
        viewBinding.groupSelected.isVisible = isSelected
        viewBinding.ivImage.setOnClickListener {
            if (isSelected) {
                onItemClick(videoDto)
                isSelected = false
                notifyChanged()
            } else if (selectedVideosHolder.canPickMore()) {
                onItemClick(videoDto)
                isSelected = true
                notifyChanged()
            }
        }
        viewBinding.tvVideoLength.isVisible = true
        viewBinding.tvVideoLength.text = videoDto.length.toSecondsTimeFormat()
    }

    /**
     * Treats the receiver as whole seconds and adds an hours field only when it is needed. For
     * example, 3725 splits into 1, 2 and 5 and prints 1:02:05, while 125 prints 2:05.
     */
    fun Int.toSecondsTimeFormat(): String {
        val hours = this / 3600
        val minutes = (this % 3600) / 60
        val secs = (this % 3600) % 60
        return if (hours > 0) {
            "%d:%02d:%02d".format(hours, minutes, secs)
        } else {
            "%d:%02d".format(minutes, secs)
        }
    }

    override fun initializeViewBinding(view: View): ActivityMediaPickerMediaItemBinding {
        return ActivityMediaPickerMediaItemBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.activity_media_picker_media_item
    }
}
