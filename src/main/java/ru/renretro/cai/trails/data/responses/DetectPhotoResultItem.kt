/*
 * Holds one model's outcome with its result file, download URL and detections, and derives success
 * from the model's detection_error.
 */
package ru.renretro.cai.trails.data.responses

data class DetectPhotoResultItem(
    val model: String,
    val result_file: String,
    val download_url: String,
    val model_results: DetectPhotoModelResult,
) {
    /**
     * A blank or empty detection_error counts as no error, so "  " makes isSuccess true.
     */
    val error: String?
        get() = model_results.detection_error?.takeIf { it.isNotBlank() }

    val readableError: String
        get() = error ?: "Неизвестная ошибка"

    fun isSuccess(): Boolean {
        return error == null
    }

    /**
     * Counts the detections whether or not there is an error, and an empty list gives zero.
     */
    val shortDescriptions: String
        get() = "Найденно ${model_results.detection_result.size} объектов"
}
