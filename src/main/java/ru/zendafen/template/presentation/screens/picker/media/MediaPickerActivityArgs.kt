/*
 * Carries the picker's launch settings as a Parcelable, so they can travel in an Intent or Bundle;
 * nullable fields mark options a launch may leave unset.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaPickerActivityArgs(
    val singleImageResultCode: String?,
    val multipleImagesResultCode: String?,
    val singleVideoResultCode: String?,
    val mediaType: PickerMediaType,
    val minItems: Int,
    val maxItems: Int,
    val maxVideoLengthSeconds: Int?,
) : Parcelable {
    companion object {
        /**
         * Picks one image: both minItems and maxItems are 1.
         */
        fun default(): MediaPickerActivityArgs = MediaPickerActivityArgs(
            singleImageResultCode = "SINGLE_IMAGE",
            multipleImagesResultCode = null,
            singleVideoResultCode = null,
            mediaType = PickerMediaType.IMAGE,
            minItems = 1,
            maxItems = 1,
            maxVideoLengthSeconds = null,
        )
    }
}
