/*
 * Prepares one track's display, made of an optional "saki" casing line, a main polyline and
 * optional start and finish markers, without touching the map during construction. The call
 * attach() puts these objects into mapView's overlay list, optionally followed by a deferred zoom
 * to the track, and detach() removes the same instances. Because of this, the expected order is
 * construction, then attach, then detach. The marker fields and drawables are non-null only when
 * showStartEndMarker is true, and the casing only exists for the "saki" client.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.v2

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.presentation.screens.map.safeZoomToBoundingBox

/**
 * Overlay that renders a track as a polyline with optional start/finish markers.
 */
class RouteTrackOverlay(
    private val context: Context,
    private val mapView: MapView,
    private val points: List<GeoPoint>,
    private val colorResId: Int = R.color.colorGreen,
    private val widthPx: Float = 5f,
    private val showStartEndMarker: Boolean = true
) : Overlay() {

    /**
     * Always created and always attached; the casing and markers are nullable depending on the
     * client and flags.
     */
    private val polyline = Polyline()
    private val startPinDrawable: Drawable?
    private val endPinDrawable: Drawable?

    private val casePolyline: Polyline?

    private val startMarker: Marker?
    private val endMarker: Marker?

    init {
        val isSakiClient = ClientConfig.clientId == "saki"
        val density = context.resources.displayMetrics.density
        // The Saki client ignores colorResId and always uses its own leaf color.
        val mainColor = if (isSakiClient) {
            ContextCompat.getColor(context, R.color.spk_leaf)
        } else {
            ContextCompat.getColor(context, colorResId)
        }
        // widthPx is used as raw pixels; only the Saki width is scaled by density.
        val mainWidthPx = if (isSakiClient) 5.5f * density else widthPx

        // Pin drawables are loaded and tinted only when markers will be shown; otherwise the
        // fields stay null and the markers below are never built.
        if (showStartEndMarker) {
            val startColorRes = if (isSakiClient) R.color.spk_leaf else R.color.colorGreen
            val finishColorRes = if (isSakiClient) R.color.spk_terra else R.color.colorAccent
            startPinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_pin_fixed)!!
                .mutate().apply { setTint(ContextCompat.getColor(context, startColorRes)) }
            endPinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_marker)!!
                .mutate().apply { setTint(ContextCompat.getColor(context, finishColorRes)) }
        } else {
            startPinDrawable = null
            endPinDrawable = null
        }

        // Shares the same points as the main line; at density 3 it is 30 px wide against the 16.5
        // px main line, leaving 6.75 px of border on each side.
        casePolyline = if (isSakiClient) {
            Polyline().apply {
                setPoints(this@RouteTrackOverlay.points)
                outlinePaint.apply {
                    color = ContextCompat.getColor(context, R.color.spk_cream)
                    strokeWidth = 10f * density
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    alpha = 242
                    isAntiAlias = true
                }
            }
        } else {
            null
        }

        polyline.setPoints(points)
        polyline.outlinePaint.apply {
            color = mainColor
            strokeWidth = mainWidthPx
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
        }

        // With an empty track, both markers are placed at (0, 0) when showStartEndMarker is set.
        val startPoint = points.firstOrNull() ?: GeoPoint(0.0, 0.0)
        // With a single point, start and finish sit on the same position.
        val endPoint = points.lastOrNull() ?: startPoint
        startMarker = if (showStartEndMarker) {
            Marker(mapView).apply {
                position = startPoint
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                icon = startPinDrawable
                title = "Старт"
                isDraggable = false
            }
        } else {
            null
        }
        endMarker = if (showStartEndMarker) {
            Marker(mapView).apply {
                position = endPoint
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                icon = endPinDrawable
                title = "Финиш"
                isDraggable = false
            }
        } else {
            null
        }
    }

    /**
     * Adds the prepared overlays to the map; passing false for zoomToBoundingBox keeps the current
     * viewport.
     */
    fun attach(zoomToBoundingBox: Boolean = true) {
        // Порядок важен: case первым, main поверх — иначе casing перекроет main.
        casePolyline?.let { mapView.overlays.add(it) }
        mapView.overlays.add(polyline)
        // Маркеры старта/финиша выше полилинии — чтобы их не закрывали линии.
        startMarker?.let { mapView.overlays.add(it) }
        endMarker?.let { mapView.overlays.add(it) }
        mapView.invalidate()
        // An empty track skips the zoom, since there are no points to build a bounding box from.
        if (zoomToBoundingBox && points.isNotEmpty()) {
            val bbox = BoundingBox.fromGeoPoints(points)
            // The zoom runs on a later main-thread pass, not inside attach, and is not animated.
            mapView.post {
                mapView.safeZoomToBoundingBox(bbox, false, 64)
            }
        }
    }

    /**
     * Removes exactly the instances that attach added, in the same order; removing an instance
     * that is not in the list leaves the list unchanged.
     */
    fun detach() {
        casePolyline?.let { mapView.overlays.remove(it) }
        mapView.overlays.remove(polyline)
        startMarker?.let { mapView.overlays.remove(it) }
        endMarker?.let { mapView.overlays.remove(it) }
        mapView.invalidate()
    }
}
