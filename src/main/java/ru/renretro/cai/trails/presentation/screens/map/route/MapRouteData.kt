/*
 * Carries a route as a fixed start point, a fixed end point and the ordered curve points between
 * them, and lets it travel in a Parcel.
 */
package ru.renretro.cai.trails.presentation.screens.map.route

import android.os.Parcel
import android.os.Parcelable
import org.osmdroid.util.GeoPoint

data class MapRouteData(val startPoint: GeoPoint, val endPoint: GeoPoint, val curvePoints: List<GeoPoint>) : Parcelable {
        /**
         * Gives the full route in drawing order: start, then the curve points, then end. With no
         * curve points it has exactly two points.
         */
        fun getAllPoints(): List<GeoPoint> = mutableListOf(startPoint) + curvePoints + endPoint

        override fun describeContents() = 0

        /**
         * Writes the fields in the order start, end, count, curves. createFromParcel must read
         * them back in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(startPoint, flags)
            dest.writeParcelable(endPoint, flags)
            dest.writeInt(curvePoints.size)
            curvePoints.forEach { dest.writeParcelable(it, flags) }
        }

        companion object CREATOR : Parcelable.Creator<MapRouteData> {
            override fun createFromParcel(parcel: Parcel): MapRouteData {
                val start = parcel.readParcelable<GeoPoint>(MapRouteData::class.java.classLoader)!!
                val end = parcel.readParcelable<GeoPoint>(MapRouteData::class.java.classLoader)!!
                // This count tells how many GeoPoints follow the two fixed points. A count of zero
                // yields an empty curve list.
                val size = parcel.readInt()
                val curves = mutableListOf<GeoPoint?>()
                for (i in 0 until size) {
                    curves.add( parcel.readParcelable<GeoPoint>(MapRouteData::class.java.classLoader) )
                }

                @Suppress("UNCHECKED_CAST")
                return MapRouteData(start, end, curves as List<GeoPoint>)
            }

            override fun newArray(size: Int): Array<MapRouteData?> = arrayOfNulls(size)
        }
    }
