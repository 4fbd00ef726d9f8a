@file:JvmName("BaseMapFragmentKt")

package ru.renretro.cai.trails.presentation.screens.map

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

import org.osmdroid.bonuspack.kml.KmlDocument
import org.osmdroid.bonuspack.kml.Style
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.Marker

import ru.renretro.cai.trails.R

/**
 * The notice comes from the tile source that is set at call time.
 */
fun MapView.addCopyrightOverlay() {
    val copyrightOverlay = CopyrightOverlay(context)
    copyrightOverlay.setCopyrightNotice(tileProvider.tileSource.copyrightNotice)
    overlays.add(copyrightOverlay)
}

fun MapView.addKmlDoc(kmlDoc: KmlDocument) {
    // Используем твой векторный ресурс
    val drawable: Drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_map_pin, null)!!

    val defBmp = drawable.toBitmap()

    // This default style applies to features with no style of their own. It uses the pin bitmap as
    // the icon, 5f as the line width, and the same colour for lines and fill.
    val defStyle = Style(
        defBmp,
        0x20AA1010.toInt(),
        5f, // ширина линий
        0x20AA1010.toInt(),
    )

    val geoOverlay = kmlDoc.mKmlRoot.buildOverlay(this, defStyle, null, kmlDoc)
    overlays.add(geoOverlay)

    // After the overlay is added, the camera is fitted to the area that parseCenterPoint returns.
    setViewPoint(kmlDoc.parseCenterPoint())
}

/**
 * The bottom-centre anchor puts the tip of the pin on the coordinate.
 */
fun MapView.setMarker(markerData: MapMarkerData) {
    val marker = Marker(this).apply {
        position = GeoPoint(markerData.lat, markerData.lon)
        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        setIcon(markerData.icon, this@setMarker.context)
        title = markerData.title
        snippet = markerData.snippet
        subDescription = markerData.subDescription
    }
    overlays.add(marker)
    // The box spans 0.002 degrees of latitude on each side of the marker; for example, lat 45.0
    // gives 44.998 to 45.002. Its longitude width is zero.
    val allPoints = BoundingBox.fromGeoPoints(
        listOf(
            marker.position,
            GeoPoint(markerData.lat - 0.002, markerData.lon),
            GeoPoint(markerData.lat + 0.002, markerData.lon),
        )
    )
    post {
        safeZoomToBoundingBox(allPoints, true, 0)
    }
}

fun Marker.setIcon(iconRes: Int, context: Context) {
    // If the resource is missing, the marker keeps its current icon.
    val drawable = ContextCompat.getDrawable(context, iconRes) ?: return
    // Drawables with no intrinsic size report a non-positive value, so 48 px is used instead.
    val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 48
    val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 48
    icon = BitmapDrawable(context.resources, drawable.toBitmap(width, height))
}

fun MapView.setViewPoint(geoCameraData: GeoCameraData) {
    val allPoints = BoundingBox.fromGeoPoints(geoCameraData.square.points)

    post {
        val borderSizeInPixels = 0
        safeZoomToBoundingBox(allPoints, true, borderSizeInPixels)
    }
}

fun MapView.safeZoomToBoundingBox(
    box: BoundingBox,
    animated: Boolean = false,
    borderSizeInPixels: Int = 0,
) {
    // 0) гарантируем, что вью реально созданы
    if (!isShown || width <= 0 || height <= 0) {
        android.util.Log.w("MapZoom", "skip zoomToBoundingBox (shown=$isShown size=${width}x${height})")
        return
    }

    // 1) базовая валидация (северо/юг, восток/запад, и без "NaN")
    if (!isValidForZoom(box)) {
        android.util.Log.w("MapZoom", "skip zoomToBoundingBox: invalid box=$box")
        return
    }

    runCatching {
        // A positive border uses the padded overload; zero or a negative value uses the plain one.
        if (borderSizeInPixels > 0) {
            zoomToBoundingBox(box, animated, borderSizeInPixels)
        } else {
            zoomToBoundingBox(box, animated)
        }
    }.onFailure {
        android.util.Log.e("MapZoom", "zoomToBoundingBox failed box=$box", it)
    }
}

private fun isValidForZoom(box: BoundingBox): Boolean {
    if (box.latNorth.isNaN() || box.latSouth.isNaN() || box.lonEast.isNaN() || box.lonWest.isNaN()) return false
    // A box whose north edge lies below its south edge is rejected.
    if (box.latNorth < box.latSouth) return false
    // восток/запад в osmdroid могут “оборачиваться”, поэтому строгого lonEast >= lonWest не требуем
    val latSpan = box.latNorth - box.latSouth
    val lonSpan = kotlin.math.abs(box.lonEast - box.lonWest)
    // выкидываем экстремально широкие
    return !(latSpan > 80.0 || lonSpan > 160.0)
}
