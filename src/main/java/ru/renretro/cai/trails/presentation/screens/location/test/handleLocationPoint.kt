/*
 * Sends non-null location points to the map update and ignores null ones.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import org.osmdroid.util.GeoPoint

internal fun LocationTestFragment.handleLocationPoint(point: GeoPoint?) {
    point?.let { updateLocationOnMap(it) }
}
