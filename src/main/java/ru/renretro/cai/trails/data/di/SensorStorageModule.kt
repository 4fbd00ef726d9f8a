/*
 * Hilt supplies SharedPreferencesSensorStorageAdapter wherever ISensorStorage is injected, as one
 * app-wide instance.
 */
package ru.renretro.cai.trails.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.renretro.cai.trails.data.adapters.SharedPreferencesSensorStorageAdapter
import ru.renretro.cai.trails.sensors.interfaces.ISensorStorage

@Module
@InstallIn(SingletonComponent::class)
abstract class SensorStorageModule {

    /**
     * Binds needs no body; Hilt maps the interface to the injected implementation.
     */
    @Binds
    @Singleton
    abstract fun bindSensorStorage(
        impl: SharedPreferencesSensorStorageAdapter,
    ): ISensorStorage
}
