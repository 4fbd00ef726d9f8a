/*
 * Classifies a file name by its extension as image, video or unknown, either as a MIME type or as
 * a boolean check.
 */
package ru.zendafen.template.presentation.utils.extensions

/**
 * The part after the last dot keeps its case, so "a.JPG" gives "image/JPG". A name with no dot is
 * compared whole.
 */
fun String.parseMimeTypeFromExtension(): String = when (this.split(".").last()) {
    "JPG", "jpg", "JPEG", "jpeg" -> "image/${this.split(".").last()}"
    "MP4", "MOV", "mp4", "mov", -> "video/${this.split(".").last()}"
    else -> "application/unknown"
}
fun String.isVideoFromExtension(): Boolean = when (this.split(".").last()) {
    "MP4", "MOV", "mp4", "mov", -> true
    else -> false
}
fun String.isImageFromExtension(): Boolean = when (this.split(".").last()) {
    "JPG", "jpg", "JPEG", "jpeg" -> true
    else -> false
}
