/*
 * Suspend callback that passes each non-null location to the fragment's map update; null locations
 * are ignored.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import org.osmdroid.util.GeoPoint

class LocationUpdateCollector(
    private val fragment: LocationTestFragment
) : suspend (GeoPoint?) -> Unit {
    override suspend fun invoke(location: GeoPoint?) {
        location?.let { fragment.updateLocationOnMap(it) }
    }
}
