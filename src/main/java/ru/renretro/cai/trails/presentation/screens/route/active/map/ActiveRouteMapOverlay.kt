/*
 * Draws an active route on an osmdroid map. For each segment whose polyline has points, it adds a
 * start marker, an end marker and a status-coloured line to the map's overlay list, then fits the
 * camera to every route point. Line colours, pin tints and stroke widths depend on the segment
 * status and on whether the client id is "saki". In that case, segments that are not planned also
 * get a wider light outline beneath them. All of this happens in init and nothing is removed, so
 * building the class twice adds every marker and line again.
 */
package ru.renretro.cai.trails.presentation.screens.route.active.map

import android.content.Context
import android.graphics.Color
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
import ru.renretro.cai.trails.domain.models.ActiveRoute
import ru.renretro.cai.trails.domain.models.SegmentStatus
import ru.renretro.cai.trails.domain.models.toReadableText

class ActiveRouteMapOverlay(
    private val context: Context,
    private val mapView: MapView,
    private val activeRoute: ActiveRoute,
) : Overlay() {

    private val pinDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_map_pin)!!
    /**
     * mutate() gives this drawable its own state, so the tint does not change other drawables
     * loaded from the same resource. Every start marker shares this one instance.
     */
    private val startPinDrawable: Drawable =
        ContextCompat.getDrawable(context, R.drawable.ic_map_pin_fixed)!!.mutate().apply {
            val startTint = if (ClientConfig.clientId == "saki") R.color.spk_leaf else R.color.colorGreen
            setTint(ContextCompat.getColor(context, startTint))
        }

    private val endPinDrawable: Drawable =
        ContextCompat.getDrawable(context, R.drawable.ic_map_marker)!!.mutate().apply {
            val endTint = if (ClientConfig.clientId == "saki") R.color.spk_terra else R.color.colorAccent
            setTint(ContextCompat.getColor(context, endTint))
        }

    init {
        val saki = ClientConfig.clientId == "saki"
        // Multiplying by density converts dp to pixels; for example, the 10 dp outline at density
        // 2.0 becomes 20 px.
        val density = context.resources.displayMetrics.density
        for (segment in activeRoute.segments) {
            // A segment with no polyline, or with an empty point list (firstOrNull returns null),
            // gets no markers and no line.
            val mapPolyline = segment.segment.mapPolyline ?: continue
            val startLocation = mapPolyline.points.firstOrNull() ?: continue
            val endLocation = mapPolyline.points.lastOrNull() ?: continue
            // Because the when is used as an expression, it must cover every status.
            val color = when (segment.status) {
                SegmentStatus.COMPLETED -> if (saki) Color.parseColor("#3F7F4E") else ContextCompat.getColor(context, R.color.success_green)
                SegmentStatus.IN_PROGRESS -> ContextCompat.getColor(context, if (saki) R.color.spk_leaf else R.color.warning_orange)
                SegmentStatus.PLANNED -> ContextCompat.getColor(context, if (saki) R.color.spk_ink_soft else android.R.color.darker_gray)
            }

            val startMarker = Marker(mapView).apply {
                position = startLocation.toGeoPoint()
                // Anchoring at bottom-centre puts the tip of the pin on the coordinate.
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                icon = startPinDrawable
                title = "${segment.segment.name} старт"
                snippet = "Статус: ${segment.status.toReadableText()}"
                isDraggable = false
            }

            // Добавляем метку конца сегмента
            val endMarker = Marker(mapView).apply {
                position = endLocation.toGeoPoint()
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                icon = endPinDrawable
                title = "${segment.segment.name} финиш"
                snippet = "Статус: ${segment.status.toReadableText()}"
                isDraggable = false
            }
            // osmdroid draws overlays in list order, so these markers sit beneath this segment's
            // lines and beneath the lines of every later segment.
            mapView.overlays.add(startMarker)
            mapView.overlays.add(endMarker)

            val points = mapPolyline.points.map { it.toGeoPoint() }

            // Draw a light outline beneath started or completed segments
            if (saki && segment.status != SegmentStatus.PLANNED) {
                // The outline is added before the coloured line, so it draws underneath. At 10 dp
                // against 5.5 dp, it shows as a light border about 2.25 dp wide on each side.
                // Alpha 242 out of 255 leaves it slightly translucent.
                val segmentOutline = Polyline().apply {
                    setPoints(points)
                    outlinePaint.apply {
                        this.color = ContextCompat.getColor(context, R.color.spk_cream)
                        strokeWidth = 10.0f * density
                        strokeCap = Paint.Cap.ROUND
                        strokeJoin = Paint.Join.ROUND
                        alpha = 242
                    }
                }
                mapView.overlays.add(segmentOutline)
            }

            // Draw segment polyline
            val segmentPolyline = Polyline().apply {
                setPoints(points)
                outlinePaint.apply {
                    this.color = color
                    // Outside the saki branch the width is 5 raw pixels and is not scaled by
                    // density.
                    strokeWidth = if (saki) 5.5f * density else 5.0f
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                }
            }
            mapView.overlays.add(segmentPolyline)

        }
        // Requests a redraw so the overlays added above become visible.
        mapView.invalidate()

        // Calculate bounds for all segments
        val allPoints = activeRoute.segments.map { it.segment.mapPolyline?.points }.filterNotNull().flatten().map { it.toGeoPoint() }
        if (allPoints.isNotEmpty()) {
            val boundingBox = BoundingBox.fromGeoPoints(allPoints)
            // Posting runs the zoom after the pending layout pass, when the map view has a size to
            // fit the box into.
            mapView.post {
                // false applies the zoom without animation.
                mapView.zoomToBoundingBox(boundingBox, false)
            }
        }
    }
}
