/*
 * Describes one detected object as a class label, a confidence score and bbox as a float list.
 */
package ru.renretro.cai.trails.data.responses

data class DetectPhotoResultAnalyse(
    val `class`: String,
    val confidence: Float,
    val bbox: List<Float>,
)
