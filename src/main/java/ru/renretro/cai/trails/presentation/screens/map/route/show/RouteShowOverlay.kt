/*
 * Builds a route's map display entirely inside its constructor. For each segment that has polyline
 * points, it adds start and finish markers, a main polyline and, for multi-segment routes,
 * draggable pins on the interior points, all straight into mapView's overlay list. When the client
 * id is "saki", it switches the palette and adds a wider cream line beneath each main line. After
 * every segment is added, it redraws the map and schedules one zoom that fits the points of all
 * segments. The class keeps no references to the markers or lines it adds, so it has nothing to
 * remove them with later.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.show

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.data.models.RouteDetailsResponse

class RouteShowOverlay(
    private val context: Context,
    private val mapView: MapView,
    private val route: RouteDetailsResponse
) : Overlay() {

    /**
     * These are shared by every marker this overlay creates; the start and end pins are mutated
     * before tinting so the tint stays off other users of the same resource.
     */
    private val pinDrawable: Drawable
    private val startPinDrawable: Drawable
    private val endPinDrawable: Drawable

    init {
        val isSakiClient = ClientConfig.clientId == "saki"
        // Density scales only the "saki" widths; the default route width stays in raw pixels.
        val density = context.resources.displayMetrics.density

        val routeColor = ContextCompat.getColor(
            context,
            if (isSakiClient) R.color.spk_leaf else R.color.colorGreen
        )
        // Resolves to the same resource as routeColor, so the start pin matches the line.
        val startColorRes = if (isSakiClient) R.color.spk_leaf else R.color.colorGreen
        val startColor = ContextCompat.getColor(context, startColorRes)
        val finishColorRes = if (isSakiClient) R.color.spk_terra else R.color.colorAccent
        val finishColor = ContextCompat.getColor(context, finishColorRes)

        pinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_pin)!!
        startPinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_pin_fixed)!!
            .mutate().apply {
                setTint(startColor)
            }
        endPinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_marker)!!
            .mutate().apply {
                setTint(finishColor)
            }
        // Only routes with several segments get pins on interior points; a single-segment route
        // shows just its ends.
        val isSingleSegmentRoute = route.segments.size == 1

        route.segments.forEach { segment ->
            val polylineData = segment.mapPolyline
            if (polylineData != null && polylineData.points.isNotEmpty()) {
                val startPoint = polylineData.points.first()
                // A one-point segment reuses its start as its finish.
                val finishPoint = if (polylineData.points.size > 1) polylineData.points.last() else startPoint
                // For example, a 5-point segment in a multi-segment route yields indices 1 to 3 as
                // interior points, while a 2-point segment yields none.
                val intermediatePoints = when {
                    isSingleSegmentRoute -> emptyList()
                    polylineData.points.size > 2 -> polylineData.points.subList(1, polylineData.points.size - 1)
                    else -> emptyList()
                }

                // Создаем пин для начальной точки
                Marker(mapView).apply {
                    position = startPoint.toGeoPoint()
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    icon = startPinDrawable
                    title = "${segment.name} старт"
                    isDraggable = false
                    mapView.overlays.add(this)
                }

                // Создаем пин для финишной точки
                if (isSingleSegmentRoute || polylineData.points.size > 1) {
                    Marker(mapView).apply {
                        position = finishPoint.toGeoPoint()
                        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                        icon = endPinDrawable
                        title = "${segment.name} финиш"
                        isDraggable = false
                        mapView.overlays.add(this)
                    }
                }

                // Создаем полилинию, соединяющую точки
                val geoPoints = polylineData.points.map { it.toGeoPoint() }

                // The casing is added before the main line so it is drawn underneath and shows as
                // a border around it.
                if (isSakiClient) {
                    Polyline().apply {
                        setPoints(geoPoints)
                        outlinePaint.apply {
                            color = ContextCompat.getColor(context, R.color.spk_cream)
                            strokeWidth = 10f * density
                            strokeCap = Paint.Cap.ROUND
                            strokeJoin = Paint.Join.ROUND
                            // An alpha of 242 out of 255 leaves the casing about 95% opaque.
                            alpha = 242
                        }
                        mapView.overlays.add(this)
                    }
                }

                Polyline().apply {
                    setPoints(geoPoints) // вершины полилинии
                    outlinePaint.apply {
                        color = routeColor
                        // At density 2, the "saki" line is 11 px wide, inside a 20 px casing,
                        // against a fixed 3 px otherwise.
                        strokeWidth = if (isSakiClient) 5.5f * density else 3f
                        strokeCap = Paint.Cap.ROUND
                        strokeJoin = Paint.Join.ROUND // круглое соединение
                    }
                    mapView.overlays.add(this)
                }

                // Interior markers are added after the lines so they sit on top; their titles
                // count from 0, starting at the segment's second point.
                intermediatePoints.map { it.toGeoPoint() }.forEachIndexed { index, point ->
                    Marker(mapView).apply {
                        position = point
                        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                        icon = pinDrawable
                        title = "Точка $index"
                        isDraggable = true
                        mapView.overlays.add(this)
                    }
                }
            }
        }
        // Forces a redraw now that overlays were added outside the normal drawing path.
        mapView.invalidate()
        // зум выполняется отложенно через post
        val allGeoPoints = route.segments.mapNotNull { it.mapPolyline?.points }.flatten().map { it.toGeoPoint() }
        if (allGeoPoints.isNotEmpty()) {
            val boundingBox = BoundingBox.fromGeoPoints(allGeoPoints)
            // Posting defers the zoom to a later main-thread pass instead of running it during
            // construction; the zoom is not animated.
            mapView.post {
                mapView.zoomToBoundingBox(boundingBox, false)
            }
        }
    }
}
