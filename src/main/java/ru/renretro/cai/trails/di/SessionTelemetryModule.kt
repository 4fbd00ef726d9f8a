/*
 * Wires session telemetry into the singleton component by binding the live network monitor,
 * building the Retrofit telemetry service and exposing the router as the telemetry API.
 */
package ru.renretro.cai.trails.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

import ru.renretro.cai.trails.data.api.v2.services.SessionTelemetryServiceV2
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi
import ru.zendafen.template.data.api.interceptors.LiveNetworkMonitor
import ru.zendafen.template.data.api.interceptors.NetworkMonitor

@Module
@InstallIn(SingletonComponent::class)
abstract class SessionTelemetryModule {

    @Binds
    @Singleton
    abstract fun bindNetworkMonitor(impl: LiveNetworkMonitor): NetworkMonitor

    companion object {
        /**
         * Needs a Retrofit bound under the exact name v2Retrofit, and Retrofit.create builds a
         * proxy for the service's annotated endpoints.
         */
        @Provides
        @Singleton
        fun provideSessionTelemetryServiceV2(
            @Named("v2Retrofit") retrofit: Retrofit,
        ): SessionTelemetryServiceV2 = retrofit.create(SessionTelemetryServiceV2::class.java)

        /**
         * The router is injected by its concrete type and returned unchanged, so
         * SessionTelemetryApi consumers share that one router.
         */
        @Provides
        @Singleton
        fun provideSessionTelemetryApi(
            router: SessionTelemetryApiRouter,
        ): SessionTelemetryApi = router
    }
}
