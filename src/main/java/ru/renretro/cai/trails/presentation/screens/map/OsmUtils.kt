/*
 * Extension functions walk an osmdroid bonuspack KML tree and reduce its coordinates to GeoSquare
 * values, ending in one GeoCameraData for the whole document. parseCenterPoint starts at the root
 * and hands folders to parseSquares and placemarks to parseSquare. Those in turn dispatch on the
 * geometry type, and folders and multi-geometries recurse into their children. Each plain geometry
 * becomes a GeoSquare over its own coordinate list. Higher levels merge their children by
 * concatenating the children's points into a new GeoSquare.
 */
package ru.renretro.cai.trails.presentation.screens.map

import android.util.Log
import org.osmdroid.bonuspack.kml.KmlDocument
import org.osmdroid.bonuspack.kml.KmlFolder
import org.osmdroid.bonuspack.kml.KmlGroundOverlay
import org.osmdroid.bonuspack.kml.KmlLineString
import org.osmdroid.bonuspack.kml.KmlMultiGeometry
import org.osmdroid.bonuspack.kml.KmlPlacemark
import org.osmdroid.bonuspack.kml.KmlPoint
import org.osmdroid.bonuspack.kml.KmlPolygon
import org.osmdroid.bonuspack.kml.KmlTrack
import org.osmdroid.util.BoundingBox

/**
 * Writes all four edges and the dateline-aware center to the debug log under APP_TAG.
 */
fun BoundingBox.printData() {
    Log.d("APP_TAG", "GeoSquare: latNorth $latNorth latSouth $latSouth  lonWest $lonWest  lonEast $lonEast centerWithDateLine $centerWithDateLine")
}

/**
 * The !! throws a NullPointerException when the geometry has no coordinate list, and the same
 * holds for the point, polygon and track variants below.
 */
fun KmlLineString.parseSquare(): GeoSquare = GeoSquare(this.mCoordinates!!)
/**
 * Nested multi-geometries recurse. Unknown child types give null and are dropped, and the function
 * returns null only when no child produced a square.
 */
fun KmlMultiGeometry.parseSquare(): GeoSquare? =
    this.mItems.map {
        when (it) {
            is KmlPoint -> it.parseSquare()
            is KmlPolygon -> it.parseSquare()
            is KmlLineString -> it.parseSquare()
            is KmlMultiGeometry -> it.parseSquare()
            is KmlTrack -> it.parseSquare()
            else -> null
        }
    }.filterNotNull().let { squares ->
        if (squares.isEmpty()) null
        else squares.map { it.points }.flatten().let { GeoSquare(it) }
    }
fun KmlPoint.parseSquare(): GeoSquare = GeoSquare(this.mCoordinates!!)
fun KmlPolygon.parseSquare(): GeoSquare = GeoSquare(this.mCoordinates!!)
fun KmlTrack.parseSquare(): GeoSquare = GeoSquare(this.mCoordinates!!)
fun KmlPlacemark.parseSquare(): GeoSquare? =
    when (val geometry = this.mGeometry) {
        is KmlPoint -> geometry.parseSquare()
        is KmlPolygon -> geometry.parseSquare()
        is KmlLineString -> geometry.parseSquare()
        is KmlMultiGeometry -> geometry.parseSquare()
        is KmlTrack -> geometry.parseSquare()
        else -> null
    }

/**
 * Ground overlays add no points.
 */
fun KmlGroundOverlay.parseSquares(): List<GeoSquare> = emptyList()
/**
 * Recurses through nested folders and drops placemarks whose geometry yields null, so an empty
 * folder gives an empty list.
 */
fun KmlFolder.parseSquares(): List<GeoSquare> =
    this.mItems.map {
        when (it) {
            is KmlFolder -> it.parseSquares()
            is KmlGroundOverlay -> it.parseSquares()
            is KmlPlacemark -> listOfNotNull(it.parseSquare())
            else -> emptyList<GeoSquare>()
        }
    }.flatten()

/**
 * All squares from the root are flattened into one point list. An empty document therefore passes
 * an empty list to GeoSquare.
 */
fun KmlDocument.parseCenterPoint(): GeoCameraData =
    this.mKmlRoot.mItems.map {
        when (it) {
            is KmlGroundOverlay -> it.parseSquares()
            is KmlFolder -> it.parseSquares()
            is KmlPlacemark -> listOfNotNull(it.parseSquare())
            else -> emptyList()
        }
    }.flatten().map { it.points}.flatten().let {
        GeoSquare(it)
    }.let {
        GeoCameraData(it)
    }
