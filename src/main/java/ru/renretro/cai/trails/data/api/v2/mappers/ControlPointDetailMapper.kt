/*
 * Maps control point DTOs to app models and decides which themes a guest sees. mediaFromUrl turns
 * a possibly relative URL into a ServMedia and returns null when no media id can be extracted.
 * resolvedThemes sorts themes by sortOrder and drops historical themes that presentableForGuest
 * rejects. When nothing remains, it falls back to one general theme built from the point's own
 * descriptions and image.
 */
package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.data.api.v2.dto.ControlPointDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointObjectDto
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointThemeDto
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.ServMedia

private val HISTORICAL_PLACEHOLDER = Regex("")

private val HISTORICAL_YEAR = Regex("")

/**
 * Returns null for blank URLs or URLs without a media id. The extension is always jpg, and both
 * link fields get the same absolute URL.
 */
fun mediaFromUrl(rawUrl: String?, name: String = "control_point_image"): ServMedia? {
    val absUrl = rawUrl.toAbsoluteUrl() ?: return null
    val uuid = absUrl.extractMediaUuid() ?: return null
    return ServMedia(
        name,
        uuid,
        "jpg",
        absUrl,
        absUrl,
        null,
    )
}

/**
 * Folds case and ё to е, so name comparisons ignore those differences.
 */
private fun normalizeGuest(raw: String): String =
    raw.lowercase()
        .replace('ё', 'е')
        .replace(Regex(""), " ")
        .trim(*charArrayOf())

/** Историческую тему показываем гостю только с фото или с содержательным текстом помимо названия точки. */
fun ControlPointThemeDto.presentableForGuest(pointName: String): Boolean {
    // Only themes keyed historical, matched case-insensitively, are filtered. Every other theme is
    // shown.
    if (!key.equals("historical", ignoreCase = true)) {
        return true
    }
    // Any cover or non-blank gallery URL is enough, and the text is not checked.
    if (!coverImageUrl.isNullOrBlank() || galleryImageUrls.any { it.isNotBlank() }) {
        return true
    }
    val rest = cleanGuestBody(body)
    if (rest.isNullOrEmpty()) {
        return false
    }
    val nameNorm = normalizeGuest(pointName)
    // Lines that equal the point name after normalization do not count as content. A body holding
    // only the name therefore hides the theme.
    val extraLines = rest.lines()
        .map { it.trim().trimStart(*charArrayOf()).trim() }
        .filter { line ->
            line.isNotEmpty() && normalizeGuest(line) != nameNorm
        }
    if (extraLines.isEmpty()) {
        return false
    }
    // A remaining line qualifies if it matches HISTORICAL_YEAR or if its normalized form is more
    // than 12 characters longer than the normalized name. For example, with a 10-character name a
    // line needs at least 23 characters.
    return extraLines.any { line ->
        line.contains(HISTORICAL_YEAR) || normalizeGuest(line).length > nameNorm.length + 12
    }
}

/**
 * Returns null instead of an empty string, so callers can test for a missing body with one null
 * check.
 */
fun cleanGuestBody(raw: String?): String? {
    val text = HISTORICAL_PLACEHOLDER.replace(raw?.trim().orEmpty(), "").trim()
    return text.ifBlank { null }
}

/**
 * Collects download URLs with the cover first and then the gallery in order. It skips URLs that
 * mediaFromUrl rejects, and it skips duplicates, including a gallery entry equal to the cover.
 */
fun mediaUrlsFromTheme(cover: String?, gallery: List<String>?): List<String> {
    val out = mutableListOf<String>()
    mediaFromUrl(cover)?.downloadUrl?.let(out::add)
    (gallery ?: emptyList()).forEach { url ->
        val media = mediaFromUrl(url) ?: return@forEach
        val download = media.downloadUrl ?: return@forEach
        if (download !in out) out += download
    }
    return out
}

fun ControlPointObjectDto.resolvedThemes(): List<ControlPointThemeDto> =
    themes
        .sortedBy { it.sortOrder }
        .filter { it.presentableForGuest(name) }
        .ifEmpty {
            // The fallback bypasses presentableForGuest. It uses only the short description and
            // has no images.
            listOf(
                ControlPointThemeDto(
                    key = "general",
                    title = "",
                    body = shortDescription,
                    coverImageUrl = null,
                    galleryImageUrls = emptyList(),
                    sortOrder = 0,
                ),
            )
        }

fun ControlPointDetailDto.resolvedThemes(): List<ControlPointThemeDto> =
    themes
        .sortedBy { it.sortOrder }
        .filter { it.presentableForGuest(name) }
        .ifEmpty {
            // Prefers a non-blank long description, otherwise the short one, and uses the point
            // image as the cover.
            listOf(
                ControlPointThemeDto(
                    key = "general",
                    title = "",
                    body = longDescription?.takeIf { it.isNotBlank() } ?: shortDescription,
                    coverImageUrl = imageUrl,
                    galleryImageUrls = emptyList(),
                    sortOrder = 0,
                ),
            )
        }

/**
 * A null long description becomes an empty string. The image is null when mediaFromUrl rejects the
 * URL.
 */
fun ControlPointDetailDto.toControlPointResponse(): ControlPointResponse =
    ControlPointResponse(
        id = id,
        zoneId = zoneId,
        name = name,
        shortDescription = shortDescription,
        longDescription = longDescription.orEmpty(),
        location = location,
        image = mediaFromUrl(imageUrl),
        rating = rating,
    )
