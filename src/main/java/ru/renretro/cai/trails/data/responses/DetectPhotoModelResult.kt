/*
 * Holds one model's list of detections and an optional error string.
 */
package ru.renretro.cai.trails.data.responses

data class DetectPhotoModelResult(
    val detection_result: List<DetectPhotoResultAnalyse>,
    val detection_error: String?,
   )
