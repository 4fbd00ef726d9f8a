/*
 * Fetches one control point's detail by id, or previews of a zone's control points, through
 * suspending calls returning Result.
 */
package ru.renretro.cai.trails.domain.repos.v2

import ru.renretro.cai.trails.data.api.v2.dto.ControlPointDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto

interface ControlPointRepositoryV2 {
    suspend fun getControlPointById(pointId: Long): Result<ControlPointDetailDto>
    suspend fun getControlPointsByZoneId(zoneId: Long): Result<List<ControlPointPreviewDto>>
}
