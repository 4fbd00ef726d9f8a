package ru.renretro.cai.trails.data.local

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt Entry Point для доступа к [LocationTrackingManager]
 * из `LocationTrackingService`.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface LocationTrackingServiceEntryPoint {
    /**
     * Gives access to the singleton manager without field injection into the service.
     */
    fun locationTrackingManager(): LocationTrackingManager
}
