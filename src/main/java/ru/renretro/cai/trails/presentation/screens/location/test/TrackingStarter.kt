/*
 * Suspend action that waits 500 ms, then starts tracking only if the fragment has a location
 * service at that moment.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TrackingStarter(
    private val fragment: LocationTestFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500) // Короткая задержка
        fragment.locationService?.startTracking()
    }
}
