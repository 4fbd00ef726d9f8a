/*
 * Tracks videos chosen in a picker. Each call toggles one in or out, and the counts are reported
 * against minCount and maxCount.
 */
package ru.zendafen.template.presentation.screens.picker.media

class SelectedVideosHolder(
    var minCount: Int,
    var maxCount: Int,
) {

    private val selectedImages = arrayListOf<VideoDto>()

    /**
     * Equality decides the toggle, so equal DTOs count as one entry.
     */
    fun selectImage(videoDto: VideoDto) {
        if (selectedImages.contains(videoDto)) {
            selectedImages.remove(videoDto)
        } else {
            selectedImages.add(videoDto)
        }
    }

    fun isImagesPicked() = selectedImages.size >= minCount

    fun canPickMore() = selectedImages.size < maxCount

    fun getSingleVideoPicked() = selectedImages.firstOrNull() ?: throw IllegalStateException("No video picked")

    fun getAllVideosPicked(): List<VideoDto> {
        if (selectedImages.isEmpty()) throw IllegalStateException("No videos picked")
        return selectedImages
    }
}
