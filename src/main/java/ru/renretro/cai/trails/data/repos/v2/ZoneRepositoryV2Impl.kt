/*
 * Wraps the v2 zone endpoints the same way: each method calls the injected ZoneServiceV2, hands
 * the response to handleBaseResponse and returns its Result. Any thrown Exception is turned into
 * Result.failure.
 */
package ru.renretro.cai.trails.data.repos.v2

import javax.inject.Inject
import javax.inject.Singleton

import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDto
import ru.renretro.cai.trails.data.api.v2.services.ZoneServiceV2
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2

@Singleton
class ZoneRepositoryV2Impl
@Inject
constructor(
    private val zoneServiceV2: ZoneServiceV2
) : ZoneRepositoryV2 {

    // Takes no filter and asks the service for the full zone list.
    override suspend fun getAllZones(): Result<List<ZoneDto>> {
        return try {
            val response = zoneServiceV2.getAllZones()
            response.handleBaseResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getZoneById(zoneId: Long): Result<ZoneDetailDto> {
        return try {
            val response = zoneServiceV2.getZoneById(zoneId)
            response.handleBaseResponse()
        } catch (e: Exception) {
            // A failed lookup for this zoneId reaches the caller here as a Result, not as a thrown
            // exception.
            Result.failure(e)
        }
    }
}
