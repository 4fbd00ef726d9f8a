/*
 * Keeps coordinates with an altitude defaulting to 0.0 and an optional timestamp, and converts to
 * and from osmdroid GeoPoint.
 */
package ru.renretro.cai.trails.domain.models

import java.time.LocalDateTime
import org.osmdroid.util.GeoPoint

/**
 * Простые модели данных для карты
 */
data class GeoPointData(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double = 0.0,
    val timestamp: LocalDateTime? = null
) {
    /**
     * The timestamp is not passed on, so a round trip keeps it only if it is given again.
     */
    fun toGeoPoint(): GeoPoint {
        return GeoPoint(latitude, longitude, altitude)
    }

    companion object {
        /**
         * Altitude comes from the GeoPoint, so the 0.0 default does not apply here.
         */
        fun fromGeoPoint(geoPoint: GeoPoint, timestamp: LocalDateTime? = null): GeoPointData {
            return GeoPointData(
                latitude = geoPoint.latitude,
                longitude = geoPoint.longitude,
                altitude = geoPoint.altitude,
                timestamp = timestamp
            )
        }
    }
}
