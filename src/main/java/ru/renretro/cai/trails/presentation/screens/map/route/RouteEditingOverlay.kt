/*
 * Lets the user edit a route on an osmdroid MapView by adding, dragging and deleting the curve
 * points between a fixed start and end. curvePoints holds the edited state. Every change goes
 * through updateRoute, which rebuilds the draggable markers and the green polyline from that list,
 * and then through notifyRouteChanged, which hands a new MapRouteData to the callback. A long
 * press appends a point before the end, and addPointAt inserts a point into the nearest segment.
 * Tapping a marker offers deletion, and dragging moves the line live and commits the new position
 * when the drag ends.
 */
package ru.renretro.cai.trails.presentation.screens.map.route

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline
import ru.renretro.cai.trails.R

class RouteEditingOverlay(
        private val context: Context,
        private val mapView: MapView,
        private val initialRoute: MapRouteData,
        private val onRouteChanged: (MapRouteData) -> Unit
) : Overlay() {
    /**
     * Replaced by updateRoute on every rebuild; updatePolyline only swaps its points during a
     * drag.
     */
    private var polyline: Polyline? = null
    private val startMarker: Marker
    private val endMarker: Marker
    /**
     * Curve points in route order. updateRoute and notifyRouteChanged both read this list.
     */
    val curvePoints = mutableListOf<GeoPoint>()
    /**
     * Holds one marker per curve point in the same order as curvePoints, so a marker's place in
     * this list is its curve index.
     */
    private val markers = mutableListOf<Marker>()
    private val pinDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_map_pin)!!
    private val fixedPinDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_map_pin_fixed)!!

    /**
     * Adds the two fixed markers once; they are never removed by updateRoute, which only touches
     * curve markers and the line.
     */
    init {
        startMarker =
                Marker(mapView).apply {
                    position = initialRoute.startPoint
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    icon = fixedPinDrawable
                    title = "Начальная точка"
                    isDraggable = false
                }

        endMarker =
                Marker(mapView).apply {
                    position = initialRoute.endPoint
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    icon = fixedPinDrawable
                    title = "Конечная точка"
                    isDraggable = false
                }

        mapView.overlays.add(startMarker)
        mapView.overlays.add(endMarker)
        curvePoints.clear()
        curvePoints.addAll( initialRoute.curvePoints )
        updateRoute()
        val bBox = BoundingBox.fromGeoPoints(initialRoute.getAllPoints())
        // The zoom is deferred with post, so it runs on a later pass of the UI thread rather than
        // inside the constructor.
        mapView.post { mapView.zoomToBoundingBox(bBox, false) }
    }

    /**
     * Drops all curve points so the line runs straight from start to end. It does not call
     * onRouteChanged, so the callback only hears of this on a later edit.
     */
    fun resetRoute() {
        curvePoints.clear()
        updateRoute()
    }

    override fun onLongPress(e: MotionEvent, mapView: MapView): Boolean {
        // fromPixels returns an IGeoPoint, and this cast relies on it being a GeoPoint. By the
        // wrap below, a longitude of -190 becomes 170.
        val geoPoint = mapView.projection.fromPixels(e.x.toInt(), e.y.toInt(), null) as GeoPoint

        // Wrap longitude into [-180, 180] and clamp latitude to the tile system limits
        if(geoPoint.longitude < -180.0 )
            geoPoint.longitude += 360
        if(geoPoint.longitude > 180.0 )
            geoPoint.longitude -= 360

        if(geoPoint.latitude > MapView.getTileSystem().maxLatitude )
            geoPoint.latitude = MapView.getTileSystem().maxLatitude
        if(geoPoint.latitude < MapView.getTileSystem().minLatitude )
            geoPoint.latitude = MapView.getTileSystem().minLatitude
        // A long press always appends after the last curve point, just before the end, unlike
        // addPointAt. Returning true consumes the press.
        curvePoints.add(geoPoint)
        updateRoute()
        notifyRouteChanged()
        return true
    }

    private fun updateRoute() {
        // Old curve markers and the old line are removed first, so repeated calls do not stack
        // overlays.
        markers.forEach { mapView.overlays.remove(it) }
        markers.clear()
        polyline?.let { mapView.overlays.remove(it) }

        curvePoints.forEachIndexed { index, point ->
            val marker =
                    Marker(mapView).apply {
                        position = point
                        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                        icon = pinDrawable
                        title = "Точка $index"
                        isDraggable = true
                        // Each marker captures its own index. The index stays in step because
                        // every insert or delete rebuilds all markers.
                        setOnMarkerClickListener { marker, _ ->
                            showPointOptionsDialog(marker, index)
                            true
                        }
                        setOnMarkerDragListener(
                                object : Marker.OnMarkerDragListener {
                                    override fun onMarkerDrag(marker: Marker) {
                                        // Mid-drag, curvePoints is unchanged. updatePolyline reads
                                        // the marker positions instead, so the line follows the
                                        // dragged pin.
                                        updatePolyline()
                                    }

                                    override fun onMarkerDragEnd(marker: Marker) {
                                        // Only the end of a drag writes back to curvePoints and
                                        // tells the callback.
                                        curvePoints[index] = marker.position
                                        updatePolyline()
                                        notifyRouteChanged()
                                    }

                                    override fun onMarkerDragStart(marker: Marker) {}
                                }
                        )
                    }
            markers.add(marker)
            mapView.overlays.add(marker)
        }

        val allPoints = listOf(initialRoute.startPoint) + curvePoints + initialRoute.endPoint
        val newPolyline =
                Polyline().apply {
                    setPoints(allPoints)
                    outlinePaint.color = ContextCompat.getColor(context, R.color.colorGreen)
                    outlinePaint.strokeWidth = 3f
                }
        mapView.overlays.add(newPolyline)
        polyline = newPolyline
        mapView.invalidate()
    }

    private fun showPointOptionsDialog(marker: Marker, index: Int) {
        // Every curve point may be deleted; the start and end points have markers of their own.
        if (index !in curvePoints.indices) return

        AlertDialog.Builder(context)
                .setTitle("Удалить точку?")
                .setPositiveButton("Удалить") { _, _ -> deletePoint(index) }
                .setNegativeButton("Отмена", null)
                .show()
    }

    private fun deletePoint(index: Int) {
        // Checked again because curvePoints can change while the dialog is open, and removeAt
        // would throw out of range.
        if (index !in curvePoints.indices) return

        curvePoints.removeAt(index)
        updateRoute()
        notifyRouteChanged()
    }

    fun addPointAt(position: GeoPoint) {
        val allPoints = listOf(initialRoute.startPoint) + curvePoints + initialRoute.endPoint
        if (allPoints.size < 2) return

        // Example with curve points P0 and P1: the full route is start, P0, P1, end. If segment
        // P0–P1 (i = 1) is nearest, curvePoints.add(1, …) places the point between P0 and P1.
        var minDistance = Double.MAX_VALUE
        var insertIndex = 0

        // Insert the point right after the start of the nearest segment
        for (i in 0 until allPoints.size - 1) {
            val dist = distanceToSegment(position, allPoints[i], allPoints[i + 1])
            if (dist < minDistance) {
                minDistance = dist
                insertIndex = i
            }
        }

        // The strict < keeps the earliest segment on a tie. If segment 2–3 of the full route is
        // nearest, the point goes in at index 3 of the full route.
        curvePoints.add(insertIndex, position)
        updateRoute()
        notifyRouteChanged()
    }

    private fun updatePolyline() {
        // Keeps the same Polyline and only replaces its points, so markers are left untouched
        // during a drag.
        polyline?.setPoints(listOf(initialRoute.startPoint) + markers.map { it.position } + initialRoute.endPoint)
        mapView.invalidate()
    }

    private fun notifyRouteChanged() {
        // The fixed start and end are reported together with all current curve points.
        val newRoute = MapRouteData(initialRoute.startPoint, initialRoute.endPoint, curvePoints.toList())
        onRouteChanged(newRoute)
    }

    // Planar distance (in degrees) from a point to a segment
    private fun distanceToSegment(point: GeoPoint, segStart: GeoPoint, segEnd: GeoPoint): Double {
        val x = point.longitude
        val y = point.latitude
        val x1 = segStart.longitude
        val y1 = segStart.latitude
        val x2 = segEnd.longitude
        val y2 = segEnd.latitude

        val A = x - x1
        val B = y - y1
        val C = x2 - x1
        val D = y2 - y1

        val dot = A * C + B * D
        val lenSq = C * C + D * D
        // A zero-length segment leaves param at -1, so the start point is used as the nearest
        // point.
        var param = -1.0

        if (lenSq != 0.0) param = dot / lenSq

        val xx: Double
        val yy: Double

        when {
            param < 0 -> {
                xx = x1
                yy = y1
            }

            param > 1 -> {
                xx = x2
                yy = y2
            }

            else -> {
                xx = x1 + param * C
                yy = y1 + param * D
            }
        }

        val dx = x - xx
        val dy = y - yy

        return Math.sqrt(dx * dx + dy * dy)
    }
}
