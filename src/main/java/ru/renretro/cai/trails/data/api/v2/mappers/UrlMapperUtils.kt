/*
 * Turns server-provided paths into absolute URLs against BuildConfig.BASE_URL and pulls the media
 * id out of such URLs.
 */
package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.BuildConfig

fun String?.toAbsoluteUrl(): String? {
    val url = this?.trim() ?: return null
    if (url.isBlank()) return null
    if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) {
        return url
    }

    // Trailing slashes are trimmed from the base, so "img/a.jpg" and "/img/a.jpg" both resolve to
    // the base followed by "/img/a.jpg".
    val host = BuildConfig.BASE_URL.trimEnd('/')
    return when {
        url.startsWith("/") -> "$host$url"
        else -> "$host/$url"
    }
}

fun String?.extractMediaUuid(): String? {
    val url = this ?: return null
    val mediaSegment = "/api/media/"
    // For ".../api/media/abc/file?x=1" the id is "abc". Without that segment, the last path
    // segment is used with its query and fragment removed.
    val mediaPathIndex = url.indexOf(mediaSegment)
    if (mediaPathIndex >= 0) {
        return url
            .substring(mediaPathIndex + mediaSegment.length)
            .takeWhile { it != '/' && it != '?' && it != '#' }
            .ifBlank { null }
    }

    return url
        .substringAfterLast('/')
        .substringBefore('?')
        .substringBefore('#')
        .ifBlank { null }
}
