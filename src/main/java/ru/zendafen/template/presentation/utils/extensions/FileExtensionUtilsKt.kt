/*
 * Picks a file name's text after its last dot and maps it to a MIME type or a video/image flag.
 * Only the listed all-lower or all-upper spellings match.
 */
package ru.zendafen.template.presentation.utils.extensions

fun String.parseMimeTypeFromExtension(): String{
    // With no dot the whole string is the extension. For example, "mp4" counts as video.
    val endName = split(".").last()
    return when (endName) {
        "mp4", "mov", "MP4", "MOV" -> "video/$endName"
        "jpg", "jpeg", "JPG", "JPEG" -> "image/$endName"
        else -> "application/unknown"
    }
}

fun String.isVideoFromExtension(): Boolean{
    val endName = split(".").last()
    return when (endName) {
        "mp4", "mov", "MP4", "MOV" -> true
        else -> false
    }
}

fun String.isImageFromExtension(): Boolean{
    val endName = split(".").last()
    return when (endName) {
        "jpg", "jpeg", "JPG", "JPEG" -> true
        else -> false
    }
}
