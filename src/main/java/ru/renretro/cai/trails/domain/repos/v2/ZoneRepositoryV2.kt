/*
 * Lists all zones as summaries, or one zone in detail by id, through suspending Result calls.
 */
package ru.renretro.cai.trails.domain.repos.v2

import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDto

interface ZoneRepositoryV2 {
    suspend fun getAllZones(): Result<List<ZoneDto>>
    suspend fun getZoneById(zoneId: Long): Result<ZoneDetailDto>
}
