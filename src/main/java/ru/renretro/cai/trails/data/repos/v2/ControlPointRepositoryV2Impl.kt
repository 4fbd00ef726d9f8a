/*
 * Serves control-point lookups for the domain layer through the zone service: one detail record by
 * point id, or a preview list for a zone. Service replies pass through handleBaseResponse into a
 * Result, and thrown exceptions become Result.failure.
 */
package ru.renretro.cai.trails.data.repos.v2

import javax.inject.Inject
import javax.inject.Singleton

import ru.renretro.cai.trails.data.api.v2.dto.ControlPointDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.services.ZoneServiceV2
import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2

@Singleton
class ControlPointRepositoryV2Impl @Inject constructor(
    private val zoneServiceV2: ZoneServiceV2,
) : ControlPointRepositoryV2 {
    override suspend fun getControlPointById(
        pointId: Long,
    ): Result<ControlPointDetailDto> = try {
        handleBaseResponse(zoneServiceV2.getControlPointById(pointId))
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Returns preview records for the zone's points in one request rather than one detail lookup
     * per point.
     */
    override suspend fun getControlPointsByZoneId(
        zoneId: Long,
    ): Result<List<ControlPointPreviewDto>> = try {
        handleBaseResponse(zoneServiceV2.getControlPointsByZoneId(zoneId))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
