/*
 * Turns a zone and its optional detail into an explore-screen item. Counts come straight from the
 * sizes of the detail's lists. The center comes from the zone's area polygon text first, and only
 * when that yields no valid point from the detail's control point locations. Both sources end in a
 * plain average of the parsed coordinates.
 */
@file:JvmName("ZoneExploreUiKt")

package ru.renretro.cai.trails.presentation.screens.zones

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDto

fun ZoneDto.toExploreUi(detail: ZoneDetailDto? = null): ZoneExploreUi {
    // Without detail this is empty, so the fallback center resolves to null.
    val controlPoints = detail?.controlPoints.orEmpty()
    return ZoneExploreUi(
        zone = this,
        routesCount = detail?.routes?.size,
        placesCount = detail?.controlPoints?.size,
        center = parseAreaCenter(areaPolygon) ?: parsePointsCenter(controlPoints),
    )
}

private fun parseAreaCenter(areaPolygon: String?): GeoPoint? {
    if (areaPolygon.isNullOrBlank()) return null

    // Pairs are read as "lat;lon" when the text contains ';' and is neither WKT nor KML.
    // Otherwise they are read as lng,lat, e.g.:
    // - GeoJSON Polygon: [[[lng, lat], ...]]
    // - GeoJSON MultiPolygon: [[[[lng, lat], ...]]]
    // - WKT: POLYGON((lng lat, ...))
    // - KML-ish: <coordinates>lng,lat ...</coordinates>
    val pair = Regex("(-?\\d{1,3}(?:\\.\\d+)?)\\s*([,;]|\\s)\\s*(-?\\d{1,3}(?:\\.\\d+)?)")
    // A semicolon flips the order to lat;lon unless the text is WKT or KML, whose pairs stay
    // lng,lat.
    val preferLatLon = areaPolygon.contains(';') &&
        !areaPolygon.contains("POLYGON", ignoreCase = true) &&
        !areaPolygon.contains("<coordinates", ignoreCase = true)

    // Pairs are matched left to right without overlap, so POLYGON((30 50, 32 52)) yields '30 50'
    // and '32 52', giving points (50,30) and (52,32) and a center of (51,31).
    val candidates = pair.findAll(areaPolygon)
        .mapNotNull { match ->
            val first = match.groupValues[1].toDoubleOrNull() ?: return@mapNotNull null
            val second = match.groupValues[3].toDoubleOrNull() ?: return@mapNotNull null
            val lat = if (preferLatLon) first else second
            val lon = if (preferLatLon) second else first
            // Pairs outside the valid latitude or longitude ranges are dropped instead of failing
            // the whole parse.
            if (lat !in -90.0..90.0 || lon !in -180.0..180.0) return@mapNotNull null
            GeoPoint(lat, lon)
        }
        .toList()

    return centerOrNull(candidates)
}

private fun parsePointsCenter(controlPoints: List<ControlPointPreviewDto>): GeoPoint? {
    val points = controlPoints.mapNotNull { p ->
        val parts = p.location.split(';', ',').map { it.trim() }
        val lat = parts.getOrNull(0)?.toDoubleOrNull()
        val lon = parts.getOrNull(1)?.toDoubleOrNull()
        if (lat == null || lon == null) null else GeoPoint(lat, lon)
    }
    return centerOrNull(points)
}

private fun centerOrNull(points: List<GeoPoint>): GeoPoint? {
    if (points.isEmpty()) return null
    // The center is the arithmetic mean of the latitudes and of the longitudes, not a polygon
    // centroid.
    return GeoPoint(points.map { it.latitude }.average(), points.map { it.longitude }.average())
}
