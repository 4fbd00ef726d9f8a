package ru.renretro.cai.trails.domain.history

/** A track point of a history map, free of any map library type. */
data class MapLatLon(val lat: Double, val lon: Double)
