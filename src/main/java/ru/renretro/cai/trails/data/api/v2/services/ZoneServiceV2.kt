/*
 * Retrofit interface for reading zones and their control points: all zones, one zone's details, a
 * zone's control points as previews, and one control point's details.
 */
package ru.renretro.cai.trails.data.api.v2.services

import retrofit2.http.GET
import retrofit2.http.Path

import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDto

/**
 * Control points are listed through the zone path, but a single control point is fetched through
 * api/v1/control-points/{id}, so that lookup uses only the control point's own id, with no zone in
 * the path.
 */
interface ZoneServiceV2 {
    
    /**
     * Получение списка всех зон
     */
    @GET("api/v1/zones")
    suspend fun getAllZones(): BaseResponse<List<ZoneDto>>
    
    /**
     * Получение детальной информации о зоне
     */
    @GET("api/v1/zones/{id}")
    suspend fun getZoneById(@Path("id") zoneId: Long): BaseResponse<ZoneDetailDto>
    
    /**
     * Получение списка контрольных точек для зоны
     */
    @GET("api/v1/zones/{id}/control-points")
    suspend fun getControlPointsByZoneId(@Path("id") zoneId: Long): BaseResponse<List<ControlPointPreviewDto>>
    
    /**
     * Получение детальной информации о контрольной точке
     */
    @GET("api/v1/control-points/{id}")
    suspend fun getControlPointById(@Path("id") controlPointId: Long): BaseResponse<ControlPointDetailDto>
}
