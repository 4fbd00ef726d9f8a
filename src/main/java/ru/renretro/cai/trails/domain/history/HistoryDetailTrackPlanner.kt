/*
 * Decides how the history detail map shows a route. plan picks a presentation from the walk kind
 * and the recorded telemetry, and renderFor turns that plan into map flags and status text. Only
 * the FREE_WALK kind, matched case-insensitively, uses recorded points; every other kind shows the
 * catalog points unchanged. Recorded points are first stripped of invalid coordinates and then
 * thinned to at most maxPoints, keeping the first and last points.
 */
package ru.renretro.cai.trails.domain.history

import ru.renretro.cai.trails.data.api.v2.dto.TelemetryPointPayload

object HistoryDetailTrackPlanner {
    const val MAX_POINTS = 3500
    const val LOADING_TEXT = "Загрузка трека…"
    const val NOT_RECORDED_TEXT = "Трек не записан"

    /** План, показывающий загрузку трека. */
    fun loading(): HistoryTrackPlan =
        HistoryTrackPlan(
            presentation = HistoryTrackPresentation.LOADING,
            points = emptyList(),
            replay = emptyList(),
            statusText = LOADING_TEXT,
        )

    /**
     * A null recordedTrack means the track has not arrived yet and yields the loading plan, while
     * an empty or fully invalid track yields NOT_RECORDED.
     */
    fun plan(
        kind: String?,
        catalogPoints: List<MapLatLon>,
        recordedTrack: List<TelemetryPointPayload>?,
        maxPoints: Int = MAX_POINTS,
    ): HistoryTrackPlan {
        if (!isFreeWalk(kind)) {
            return HistoryTrackPlan(
                presentation = HistoryTrackPresentation.CATALOG,
                points = catalogPoints,
                replay = emptyList(),
                statusText = null,
            )
        }

        if (recordedTrack == null) {
            return loading()
        }

        val recordings = prepareRecorded(recordedTrack, maxPoints)
        // The count after filtering chooses the case: for example, three raw points of which two
        // are (0,0) leave one point, giving SINGLE.
        return when (recordings.size) {
            0 -> HistoryTrackPlan(
                presentation = HistoryTrackPresentation.NOT_RECORDED,
                points = emptyList(),
                replay = emptyList(),
                statusText = NOT_RECORDED_TEXT,
            )
            1 -> HistoryTrackPlan(
                presentation = HistoryTrackPresentation.SINGLE,
                points = recordings.map { MapLatLon(it.lat, it.lon) },
                replay = recordings,
                statusText = null,
            )
            else -> HistoryTrackPlan(
                presentation = HistoryTrackPresentation.POLYLINE,
                points = recordings.map { MapLatLon(it.lat, it.lon) },
                replay = recordings,
                statusText = null,
            )
        }
    }

    /**
     * LOADING keeps the plan's own text if it has one, and CATALOG draws and fits only when it has
     * at least one point.
     */
    fun renderFor(plan: HistoryTrackPlan): HistoryMapRender =
        when (plan.presentation) {
            HistoryTrackPresentation.LOADING ->
                HistoryMapRender(
                    drawPolyline = false,
                    fitBounds = false,
                    centerOnSinglePoint = false,
                    showSingleMarker = false,
                    statusText = plan.statusText ?: LOADING_TEXT,
                )
            HistoryTrackPresentation.NOT_RECORDED ->
                HistoryMapRender(
                    drawPolyline = false,
                    fitBounds = false,
                    centerOnSinglePoint = false,
                    showSingleMarker = false,
                    statusText = NOT_RECORDED_TEXT,
                )
            HistoryTrackPresentation.SINGLE ->
                HistoryMapRender(
                    drawPolyline = false,
                    fitBounds = false,
                    centerOnSinglePoint = true,
                    showSingleMarker = true,
                    statusText = null,
                )
            HistoryTrackPresentation.POLYLINE ->
                HistoryMapRender(
                    drawPolyline = true,
                    fitBounds = true,
                    centerOnSinglePoint = false,
                    showSingleMarker = false,
                    statusText = null,
                )
            HistoryTrackPresentation.CATALOG ->
                HistoryMapRender(
                    drawPolyline = plan.points.isNotEmpty(),
                    fitBounds = plan.points.isNotEmpty(),
                    centerOnSinglePoint = false,
                    showSingleMarker = false,
                    statusText = null,
                )
        }

    /**
     * Rejects NaN or infinite values, out-of-range latitude or longitude, and the exact point
     * (0,0).
     */
    fun isValidCoordinate(lat: Double, lon: Double): Boolean {
        if (!lat.isFinite() || !lon.isFinite()) return false
        if (lat !in -90.0..90.0 || lon !in -180.0..180.0) return false
        if (lat == 0.0 && lon == 0.0) return false
        return true
    }

    fun prepareRecorded(
        points: List<TelemetryPointPayload>,
        maxPoints: Int = MAX_POINTS,
    ): List<TelemetryPointPayload> {
        val valid = points.filter { isValidCoordinate(it.lat, it.lon) }
        return thinPreservingEnds(valid, maxPoints)
    }

    /**
     * Picks evenly spaced indices and always keeps both ends. For example, with 10 points and
     * maxPoints 4, last is 9 and step is 3.0, so the loop adds 3 and 6 and then 9 is appended,
     * giving indices 0, 3, 6 and 9.
     */
    fun <T> thinPreservingEnds(points: List<T>, maxPoints: Int): List<T> {
        if (points.isEmpty()) return emptyList()
        if (maxPoints <= 0) return emptyList()
        if (points.size <= maxPoints) return points
        if (maxPoints == 1) return listOf(points.first())

        val last = points.lastIndex
        val step = last.toDouble() / (maxPoints - 1)
        val indices = ArrayList<Int>(maxPoints)
        indices.add(0)
        var previous = 0
        for (i in 1 until maxPoints - 1) {
            var raw = kotlin.math.round(i * step).toInt()
            // These clamps keep each index strictly above the previous one and below last, so no
            // point repeats, and the loop stops early if there is no room left.
            if (raw <= previous) raw = previous + 1
            if (raw >= last) raw = last - 1
            if (raw <= previous) break
            indices.add(raw)
            previous = raw
        }
        // Guarantees that the final point ends the result.
        if (indices.last() != last) indices.add(last)
        return indices.map { points[it] }
    }

    /**
     * Kotlin's nullable String.equals returns false for a null kind here, so a null kind is
     * treated as a catalog route.
     */
    private fun isFreeWalk(kind: String?): Boolean =
        kind.equals("FREE_WALK", ignoreCase = true)
}
