package ru.renretro.cai.trails.domain.models.map

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.osmdroid.util.GeoPoint

/**
 * A point on the map. The API writes it as "lat;lon" (a third ";alt" field is ignored).
 */
@Parcelize
data class MapLocation(val lat: Double, val lon: Double) : Parcelable {

    fun toGeoPoint(): GeoPoint = GeoPoint(lat, lon)

    fun toLocationString(): String = "$lat;$lon"

    companion object {
        fun fromString(value: String?): MapLocation? {
            val parts = value?.split(";") ?: return null
            if (parts.size < 2) return null
            val lat = parts[0].trim().toDoubleOrNull() ?: return null
            val lon = parts[1].trim().toDoubleOrNull() ?: return null
            return MapLocation(lat, lon)
        }
    }
}
