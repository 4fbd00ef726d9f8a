/*
 * Turns track strings made of '|'-separated tokens, each shaped as "lat;lon" or "lat;lon;alt",
 * into GeoPoints and skips any token that cannot be parsed. The call parse keeps every valid
 * point. The call parseForMap keeps every n-th valid point to stay near a point limit and then
 * appends the last valid point, so the drawn track still reaches its real end.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.v2

import org.osmdroid.util.GeoPoint

object RouteTrackParser {
    private const val DEFAULT_MAX_POINTS_FOR_MAP = 3_500

    fun parse(track: String): List<GeoPoint> {
        return parseInternal(track, 1)
    }

    fun parseForMap(track: String, maxPoints: Int = DEFAULT_MAX_POINTS_FOR_MAP): List<GeoPoint> {
        if (track.isBlank()) return emptyList()
        if (maxPoints <= 0) return parse(track)

        // This estimate counts every token, including empty or malformed ones, so it can exceed
        // the number of valid points.
        val estimatedPoints = track.count { it == '|' } + 1
        val sampleEvery = if (estimatedPoints > maxPoints) {
            // For example, 10,000 tokens with a limit of 3,500 give ceil(2.86) = 3, which keeps
            // indices 0, 3, 6 and so on, about 3,334 points.
            kotlin.math.ceil(estimatedPoints.toDouble() / maxPoints.toDouble()).toInt().coerceAtLeast(1)
        } else {
            1
        }
        val sampledPoints = parseInternal(track, sampleEvery)
        if (sampledPoints.isEmpty()) return sampledPoints

        val lastPoint = parseLastPoint(track) ?: return sampledPoints
        // The last point is appended only when the sampling stride skipped it, so it never appears
        // twice.
        return if (samePoint(sampledPoints.last(), lastPoint)) sampledPoints else sampledPoints + lastPoint
    }

    private fun parseInternal(track: String, sampleEvery: Int): List<GeoPoint> {
        if (track.isBlank()) return emptyList()

        val points = mutableListOf<GeoPoint>()
        var tokenStart = 0
        var index = 0
        val end = track.length

        // The `<=` comparison lets the loop visit the empty token after a trailing '|', which
        // parsePoint then rejects.
        while (tokenStart <= end) {
            val separator = track.indexOf('|', tokenStart).let { if (it == -1) end else it }
            parsePoint(track, tokenStart, separator)?.let {
                // The index only advances for valid points, so malformed tokens do not shift the
                // sampling stride.
                if (index % sampleEvery == 0) points.add(it)
                index++
            }
            if (separator >= end) break
            tokenStart = separator + 1
        }

        return points
    }

    private fun parseLastPoint(track: String): GeoPoint? {
        if (track.isBlank()) return null
        var end = track.length
        while (true) {
            // Walks tokens from the end backward until one parses, so trailing garbage does not
            // hide the real last point.
            val lastSeparator = track.lastIndexOf('|', end - 1)
            val start = if (lastSeparator == -1) 0 else lastSeparator + 1
            parsePoint(track, start, end)?.let { return it }
            if (lastSeparator == -1) return null
            end = lastSeparator
        }
    }

    private fun parsePoint(raw: String, start: Int, endExclusive: Int): GeoPoint? {
        if (start >= endExclusive) return null

        // A token without a ';' inside its own bounds is rejected rather than read across into the
        // next token.
        val latitudeEnd = raw.indexOf(';', start).takeIf { it != -1 && it < endExclusive } ?: return null
        val longitudeEnd = raw.indexOf(';', latitudeEnd + 1).let { idx ->
            if (idx == -1 || idx > endExclusive) endExclusive else idx
        }

        val lat = raw.substring(start, latitudeEnd).trim().toDoubleOrNull() ?: return null
        val lon = raw.substring(latitudeEnd + 1, longitudeEnd).trim().toDoubleOrNull() ?: return null
        val alt = if (longitudeEnd < endExclusive) {
            // Altitude is optional: "1;2;x" and "1;2;3;4" both give an altitude of 0.0 instead of
            // dropping the point.
            raw.substring(longitudeEnd + 1, endExclusive).trim().toDoubleOrNull() ?: 0.0
        } else {
            0.0
        }
        return GeoPoint(lat, lon, alt)
    }

    /**
     * Uses exact double equality on all three coordinates, which matches because both points come
     * from parsing the same text.
     */
    private fun samePoint(first: GeoPoint, second: GeoPoint): Boolean {
        return first.latitude == second.latitude &&
            first.longitude == second.longitude &&
            first.altitude == second.altitude
    }
}
