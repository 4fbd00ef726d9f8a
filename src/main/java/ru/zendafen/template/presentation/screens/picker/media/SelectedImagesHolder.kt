/*
 * Tracks images chosen in a picker. Each call toggles one in or out, and the counts are reported
 * against minCount and maxCount.
 */
package ru.zendafen.template.presentation.screens.picker.media

class SelectedImagesHolder(
    var minCount: Int,
    var maxCount: Int,
) {

    private val selectedImages = arrayListOf<ImageDto>()

    /**
     * Equality decides the toggle, so equal DTOs count as one entry.
     */
    fun selectImage(imageDto: ImageDto) {
        if (selectedImages.contains(imageDto)) {
            selectedImages.remove(imageDto)
        } else {
            selectedImages.add(imageDto)
        }
    }

    fun isImagesPicked() = selectedImages.size >= minCount

    fun canPickMore() = selectedImages.size < maxCount

    fun getSingleImagePicked() = selectedImages.firstOrNull() ?: throw IllegalStateException("No image picked")

    fun getAllImagesPicked(): List<ImageDto> {
        if (selectedImages.isEmpty()) throw IllegalStateException("No images picked")
        return selectedImages
    }
}
