/*
 * Decides whether to accept or reject location fixes using an accuracy limit, seed age and
 * accuracy limits, a GPS preference hold and a speed-based jump guard. The last accepted fix is
 * kept as the reference for the hold and jump checks. evaluate only reads that reference, while
 * accept stores a new one. A caller using evaluate alone must call accept for the reference to
 * move; evaluateAndAccept does both. reset clears the reference, so the next fix faces only the
 * accuracy and seed checks.
 */
package ru.renretro.cai.trails.domain.location

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Решение "принять/отклонить" для [LocationFix] по порогам точности, скорости,
 * прыжка, возраста seed-фикса и окна предпочтения GPS.
 */
class LocationFixFilter(
    private val maxAccuracyMeters: Float = DEFAULT_MAX_ACCURACY_METERS,
    private val maxPlausibleSpeedMps: Double = DEFAULT_MAX_PLAUSIBLE_SPEED_MPS,
    private val preferGpsHoldMs: Long = DEFAULT_PREFER_GPS_HOLD_MS,
    private val maxSeedAgeMs: Long = DEFAULT_MAX_SEED_AGE_MS,
    private val maxSeedAccuracyMeters: Float = DEFAULT_MAX_SEED_ACCURACY_METERS,
    private val minJumpGuardMeters: Double = DEFAULT_MIN_JUMP_GUARD_METERS
) {
    /**
     * Reference for the GPS hold and jump checks; while null, neither check runs.
     */
    private var lastAccepted: LocationFix? = null

    fun lastAcceptedOrNull(): LocationFix? = lastAccepted

    fun reset() {
        lastAccepted = null
    }

    /**
     * Чистое решение для [fix] без записи в состояние.
     */
    fun evaluate(
        fix: LocationFix,
        ageMs: Long? = null,
        isSeed: Boolean = false
    ): LocationFixDecision {
        if (isSeed) {
            // A seed with unknown age counts as Long.MAX_VALUE old, so it exceeds any smaller
            // limit and is rejected as stale.
            val age = ageMs ?: Long.MAX_VALUE
            if (age > maxSeedAgeMs) {
                return LocationFixDecision.Reject(
                    LocationFixRejectReason.STALE_SEED,
                    "age=${age}ms > ${maxSeedAgeMs}ms"
                )
            }
            val acc = fix.accuracyMeters
            // Null accuracy passes here; a seed that passes must still pass the general accuracy
            // limit below.
            if (acc != null && acc > maxSeedAccuracyMeters) {
                return LocationFixDecision.Reject(
                    LocationFixRejectReason.POOR_ACCURACY,
                    "seed accuracy=${acc}m > ${maxSeedAccuracyMeters}m"
                )
            }
        }

        val accuracy = fix.accuracyMeters
        if (accuracy != null && accuracy > maxAccuracyMeters) {
            return LocationFixDecision.Reject(
                LocationFixRejectReason.POOR_ACCURACY,
                "accuracy=${accuracy}m > ${maxAccuracyMeters}m provider=${fix.provider}"
            )
        }

        val previous = lastAccepted
        if (previous != null) {
            // This runs before the distance test, so a non-GPS fix inside the hold window is
            // reported as PREFER_GPS even if it is also a jump.
            if (shouldPreferGps(previous, fix)) {
                return LocationFixDecision.Reject(
                    LocationFixRejectReason.PREFER_GPS,
                    "holding GPS provider=${previous.provider} against ${fix.provider}"
                )
            }

            val distance = haversineMeters(
                previous.latitude, previous.longitude,
                fix.latitude, fix.longitude
            )
            // A fix older than the reference gives a negative interval, which is clamped to 0.
            val dtSec = ((fix.elapsedRealtimeMs - previous.elapsedRealtimeMs).coerceAtLeast(0L))
                .toDouble() / 1000.0
            // Clamping to 0.5 s keeps the allowed distance above zero. For example, 2 s at 25 m/s
            // allows 50 m.
            val effectiveDt = dtSec.coerceAtLeast(MIN_DT_SECONDS)
            val maxDistance = maxPlausibleSpeedMps * effectiveDt
            // Both limits must be exceeded. With defaults, 300 m after 10 s (limit 250 m) is
            // rejected. 40 m after 0.1 s is kept because 40 m is under the 50 m guard.
            if (distance > minJumpGuardMeters && distance > maxDistance) {
                return LocationFixDecision.Reject(
                    LocationFixRejectReason.IMPLAUSIBLE_JUMP,
                    "jump=${"%.0f".format(distance)}m in ${"%.1f".format(dtSec)}s " +
                        "(max=${"%.0f".format(maxDistance)}m @ ${maxPlausibleSpeedMps}m/s)"
                )
            }
        }

        return LocationFixDecision.Accept(fix)
    }

    fun accept(fix: LocationFix) {
        lastAccepted = fix
    }

    /** Удобный комбинированный вызов: evaluate + при успехе accept. */
    fun evaluateAndAccept(
        fix: LocationFix,
        ageMs: Long? = null,
        isSeed: Boolean = false
    ): LocationFixDecision {
        val decision = evaluate(fix, ageMs, isSeed)
        if (decision is LocationFixDecision.Accept) accept(decision.fix)
        return decision
    }

    private fun shouldPreferGps(previous: LocationFix, candidate: LocationFix): Boolean {
        // The hold applies only when a GPS reference is followed by a non-GPS candidate. For
        // example, after a GPS fix at 0 ms, a network fix at 30 000 ms is rejected, but one at 50
        // 000 ms goes on to the jump check.
        if (!isGpsProvider(previous.provider)) return false
        if (isGpsProvider(candidate.provider)) return false
        val age = candidate.elapsedRealtimeMs - previous.elapsedRealtimeMs
        // A candidate older than the reference, or newer than the hold window, ends the
        // preference.
        if (age !in 0..preferGpsHoldMs) return false
        val prevAcc = previous.accuracyMeters
        // A GPS reference whose accuracy is worse than the general limit does not hold off other
        // providers.
        return prevAcc == null || prevAcc <= maxAccuracyMeters
    }

    companion object {
        const val DEFAULT_MAX_ACCURACY_METERS = 100f
        const val DEFAULT_MAX_PLAUSIBLE_SPEED_MPS = 25.0
        const val DEFAULT_PREFER_GPS_HOLD_MS = 45_000L
        const val DEFAULT_MAX_SEED_AGE_MS = 60_000L
        const val DEFAULT_MAX_SEED_ACCURACY_METERS = 100f
        const val DEFAULT_MIN_JUMP_GUARD_METERS = 50.0

        private const val EARTH_RADIUS_M = 6_371_000.0
        // Нижняя граница интервала между фиксами при оценке допустимой дистанции.
        private const val MIN_DT_SECONDS = 0.5

        fun isGpsProvider(provider: String?): Boolean =
            provider.equals("gps", ignoreCase = true)

        fun isNetworkProvider(provider: String?): Boolean =
            provider.equals("network", ignoreCase = true)

        /** Дистанция в метрах по формуле гаверсинуса. */
        fun haversineMeters(
            lat1: Double, lon1: Double,
            lat2: Double, lon2: Double
        ): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2) * sin(dLon / 2)
            // c is the central angle in radians; multiplying by the mean Earth radius gives
            // metres. For example, a 0.001° latitude difference gives about 111 m.
            val c = 2.0 * atan2(sqrt(a), sqrt(1.0 - a))
            return EARTH_RADIUS_M * c
        }
    }
}
