/*
 * Simulates walking along a polyline by sending LocationTrackingManager an interpolated position
 * once per second, tagged "route_mock". start measures the segments once. A coroutine then adds
 * speed times tick to a travelled distance, turns that distance into a point, and restarts from
 * the first point after passing the end. The manager's mock-route flag is raised before the loop
 * starts, and stop lowers it.
 */
package ru.renretro.cai.trails.domain.session

import android.location.Location

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.data.local.LocationTrackingManager
import ru.renretro.cai.trails.data.local.SessionLocationLog

/** Имитация движения по маршруту; источник `route_mock`. */
@Singleton
class RouteTrackMockSimulator @Inject constructor(
    private val locationTrackingManager: LocationTrackingManager,
) {
    /**
     * The SupervisorJob means a failed simulation job does not cancel the scope, so later start
     * calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null

    val isRunning: Boolean get() = job?.isActive == true

    fun start(track: List<GeoPoint>, speedKmh: Double = DEFAULT_SPEED_KMH) {
        SessionLocationLog.i("RouteTrackMockSimulator.start points=${track.size}")
        // stop runs first so that at most one simulation is active. It also clears the mock flag,
        // which is set again only if the track turns out usable.
        stop()
        if (track.size < 2) return
        val segments = buildSegments(track)
        // Segments shorter than 0.5 m are dropped, so a track whose points all coincide yields no
        // segments, and start returns without emitting anything.
        if (segments.segments.isEmpty() || segments.totalMeters <= 0) return

        // At the default 5 km/h this is about 1.39 m/s, so each one-second tick advances about
        // 1.39 m.
        val speedMps = speedKmh / 3.6
        val tickMs = 1000L
        var traveledM = 0.0

        locationTrackingManager.setMockRouteActive(true)
        job = scope.launch {
            while (isActive && segments.segments.isNotEmpty()) {
                // The check runs before interpolation. On a 10 m track at the default speed, ticks
                // emit 0, 1.39 … 9.72 m, then 11.1 m resets to 0.
                if (traveledM > segments.totalMeters) {
                    traveledM = 0.0
                }
                val point = interpolate(segments, traveledM)
                locationTrackingManager.emitSyntheticLocation(
                    point.latitude,
                    point.longitude,
                    "route_mock",
                )
                delay(tickMs)
                traveledM += speedMps * (tickMs / 1000.0)
            }
            locationTrackingManager.setMockRouteActive(false)
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        locationTrackingManager.setMockRouteActive(false)
    }

    private fun buildSegments(track: List<GeoPoint>): TrackSegments {
        val segments = mutableListOf<Segment>()
        var accumulated = 0.0
        for (i in 0 until track.size - 1) {
            val len = distanceMeters(track[i], track[i + 1])
            // A skipped pair adds no length, so the next segment's startM equals the previous end.
            // This also keeps tiny divisors out of interpolate.
            if (len < 0.5) continue
            segments.add(
                Segment(
                    from = track[i],
                    to = track[i + 1],
                    lengthM = len,
                    startM = accumulated,
                ),
            )
            accumulated += len
        }
        return TrackSegments(segments, accumulated)
    }

    private fun interpolate(data: TrackSegments, distanceM: Double): GeoPoint {
        if (data.segments.isEmpty()) return GeoPoint(0.0, 0.0)
        val d = distanceM.coerceIn(0.0, data.totalMeters)
        // startM ascends, so the last segment starting at or before d is the one containing d. At
        // d == totalMeters this is the final segment with t = 1.
        val seg = data.segments.lastOrNull { d >= it.startM } ?: data.segments.first()
        // This is the fraction along the segment. For example, d = 15 on a segment starting at 10
        // with length 20 gives 0.25.
        val local = (d - seg.startM) / seg.lengthM.coerceAtLeast(0.001)
        val t = minOf(1.0, local)
        // Interpolation is linear in latitude and longitude degrees.
        return GeoPoint(
            seg.from.latitude + (seg.to.latitude - seg.from.latitude) * t,
            seg.from.longitude + (seg.to.longitude - seg.from.longitude) * t,
        )
    }

    private data class Segment(
        val from: GeoPoint,
        val to: GeoPoint,
        val lengthM: Double,
        val startM: Double,
    )

    private data class TrackSegments(
        val segments: List<Segment>,
        val totalMeters: Double,
    )

    private fun distanceMeters(a: GeoPoint, b: GeoPoint): Double {
        val results = FloatArray(1)
        /**
         * distanceBetween writes the distance in metres into results[0].
         */
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, results)
        return results[0].toDouble()
    }

    companion object {
        const val DEFAULT_SPEED_KMH = 5.0
    }
}
