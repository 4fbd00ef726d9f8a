/*
 * Wraps the remote checkpoint-visit service for the domain layer. Each method forwards its
 * arguments to the service, lets handleBaseResponse turn the reply into a Result, and maps any
 * Exception thrown along the way to Result.failure, so callers read both outcomes from the return
 * value.
 */
package ru.renretro.cai.trails.data.repos.v2

import javax.inject.Inject
import javax.inject.Singleton

import ru.renretro.cai.trails.data.api.v2.dto.CheckpointVisitDto
import ru.renretro.cai.trails.data.api.v2.dto.VisitCheckpointRequest
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.services.CheckpointVisitServiceV2
import ru.renretro.cai.trails.domain.repos.v2.CheckpointVisitRepositoryV2

/**
 * One shared instance is injected, holding only the stateless service reference.
 */
@Singleton
class CheckpointVisitRepositoryV2Impl @Inject constructor(
    private val checkpointVisitServiceV2: CheckpointVisitServiceV2,
) : CheckpointVisitRepositoryV2 {
    override suspend fun visitCheckpoint(
        sessionId: Long,
        request: VisitCheckpointRequest,
    ): Result<CheckpointVisitDto> = try {
        handleBaseResponse(checkpointVisitServiceV2.visitCheckpoint(sessionId, request))
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun getCheckpointVisits(
        sessionId: Long,
    ): Result<List<CheckpointVisitDto>> = try {
        handleBaseResponse(checkpointVisitServiceV2.getCheckpointVisits(sessionId))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
