@file:JvmName("BaseMapFragmentKt")

package ru.renretro.cai.trails.presentation.screens.map

import android.content.Context
import android.graphics.drawable.BitmapDrawable

import androidx.annotation.DrawableRes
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
import org.osmdroid.views.overlay.Overlay

import ru.renretro.cai.trails.R

fun MapView.addCopyrightOverlay() {
    CopyrightOverlay(context).apply {
        setCopyrightNotice(tileProvider.tileSource.copyrightNotice)
        overlays.add(this)
    }
}

fun MapView.addKmlDoc(kmlDoc: KmlDocument) {
    val placeIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_map_pin, null)!!.toBitmap() // Иконка placemark'ов
    // ARGB 0x20AA1010 is a red at alpha 0x20 (about 12% opacity), used for both the line and the
    // fill.
    val fillColor = 0x20AA1010
    val style: Style = Style(
        placeIcon,
        fillColor, // LINE
        5.0f, // WIDTH
        fillColor // FILL
    )
    val overlay: Overlay = kmlDoc.mKmlRoot.buildOverlay(this, style, null, kmlDoc)
    overlays.add(overlay)

    val point = kmlDoc.parseCenterPoint()
    setViewPoint(point)
}

fun MapView.setMarker(markerData: MapMarkerData) {
    val marker = Marker(this)
    val markerPoint = GeoPoint(markerData.lat, markerData.lon)
    marker.position = markerPoint
    marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
    marker.setIcon(markerData.icon, context)
    marker.title = markerData.title
    marker.snippet = markerData.snippet
    marker.subDescription = markerData.subDescription
    overlays.add(marker)

    // Points 0.002° of latitude on either side of the marker give the box a height of about 220 m,
    // so the zoom has an area to fit; the width stays zero.
    val topPoint = GeoPoint(markerData.lat - 0.002, markerData.lon)
    val bottomPoint = GeoPoint(markerData.lat + 0.002, markerData.lon)
    val markerPoints = listOf(markerPoint, topPoint, bottomPoint)
    val boundingBox = BoundingBox.fromGeoPoints(markerPoints)
    post {
        zoomToBoundingBox(boundingBox, true)
    }
}

fun Marker.setIcon(@DrawableRes iconRes: Int, context: Context) {
    val drawable = ContextCompat.getDrawable(context, iconRes) ?: return
    // Drawables with no intrinsic size (a colour drawable reports -1) fall back to a 48×48 px
    // bitmap.
    val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 48
    val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 48
    icon = BitmapDrawable(context.resources, drawable.toBitmap(width, height))
}

fun MapView.setViewPoint(geoCameraData: GeoCameraData) {
    val boundingBox = BoundingBox.fromGeoPoints(geoCameraData.square.points)
    post {
        zoomToBoundingBox(boundingBox, true)
    }
}
