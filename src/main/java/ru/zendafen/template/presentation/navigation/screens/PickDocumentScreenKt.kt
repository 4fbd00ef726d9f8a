/*
 * Preset MIME type lists: images only, any type, and KML or GeoJSON. The JvmName gives Java
 * callers the class name PickDocumentScreenKt.
 */
@file:JvmName("PickDocumentScreenKt")

package ru.zendafen.template.presentation.navigation.screens

val mediaMimes = listOf("image/*")
val docsMimes = listOf("*/*")
val mapLayersMimes =
    listOf(
        "application/vnd.google-earth.kml+xml",
        "application/geojson",
    )
