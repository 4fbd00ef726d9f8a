/*
 * Wraps a click callback as a Groupie list cell whose entire root view forwards taps to it, using
 * the generated view binding for the camera item layout.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.ActivityImagePickerImageCameraItemBinding

data class ImagePickerActivityCameraItem(
    val onCameraClick: () -> Unit,
) : BindableItem<ActivityImagePickerImageCameraItemBinding>() {
    override fun bind(viewBinding: ActivityImagePickerImageCameraItemBinding, position: Int) {
        // Runs on each rebind, replacing any listener left on a recycled view.
        viewBinding.root.setOnClickListener {
            onCameraClick.invoke()
        }
    }

    override fun getLayout(): Int = R.layout.activity_image_picker_image_camera_item

    override fun initializeViewBinding(view: View): ActivityImagePickerImageCameraItemBinding = ActivityImagePickerImageCameraItemBinding.bind(view)
}
