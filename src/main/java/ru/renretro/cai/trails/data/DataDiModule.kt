/*
 * Dagger module that turns one Retrofit instance into API client objects for the rest of the app.
 * Each provider takes the Retrofit that the component graph supplies and asks it to generate an
 * implementation of one service interface. Because every provider is @Singleton-scoped, Dagger
 * builds each client once per component and reuses it, so all of them share that Retrofit's base
 * URL, converters and HTTP client.
 */
package ru.renretro.cai.trails.data

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.renretro.cai.trails.data.service.AdminService
import ru.renretro.cai.trails.data.service.ApiService
import ru.renretro.cai.trails.data.service.CaiTasksService
import ru.renretro.cai.trails.data.service.ControlPointService
import ru.renretro.cai.trails.data.service.MediaService
import ru.renretro.cai.trails.data.service.RouteHistoryService
import ru.renretro.cai.trails.data.service.RouteService
import ru.renretro.cai.trails.data.service.SavedRouteService
import ru.renretro.cai.trails.data.service.SegmentService
import ru.renretro.cai.trails.data.service.UserService
import ru.renretro.cai.trails.data.service.ZoneService

@Module
class DataDiModule {

    /**
     * Retrofit.create returns a dynamic proxy that turns each annotated interface method into an
     * HTTP call, and it throws IllegalArgumentException if given a type that is not an interface.
     */
    @Provides
    @Singleton
    fun provideCaiTasksService(retrofit: Retrofit): CaiTasksService =
        retrofit.create(CaiTasksService::class.java)

    @Provides
    @Singleton
    fun provideAdminService(retrofit: Retrofit): AdminService =
        retrofit.create(AdminService::class.java)

    @Provides
    @Singleton  
    fun provideControlPointService(retrofit: Retrofit): ControlPointService =
        retrofit.create(ControlPointService::class.java)

    @Provides
    @Singleton
    fun provideMediaService(retrofit: Retrofit): MediaService =
        retrofit.create(MediaService::class.java)

    @Provides
    @Singleton
    fun provideRouteService(retrofit: Retrofit): RouteService =
        retrofit.create(RouteService::class.java)

    @Provides
    @Singleton
    fun provideSegmentService(retrofit: Retrofit): SegmentService =
        retrofit.create(SegmentService::class.java)

    @Provides
    @Singleton
    fun provideUserService(retrofit: Retrofit): UserService =
        retrofit.create(UserService::class.java)

    @Provides
    @Singleton
    fun provideZoneService(retrofit: Retrofit): ZoneService =
        retrofit.create(ZoneService::class.java)

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideSavedRouteService(retrofit: Retrofit): SavedRouteService =
        retrofit.create(SavedRouteService::class.java)

    /**
     * A new service interface needs its own provider written in the same way, or Dagger cannot
     * inject it.
     */
    @Provides
    @Singleton
    fun provideRouteHistoryService(retrofit: Retrofit): RouteHistoryService =
        retrofit.create(RouteHistoryService::class.java)

}
