/*
 * Records a checkpoint visit within a session and lists that session's visits; both suspend and
 * return Kotlin Result values.
 */
package ru.renretro.cai.trails.domain.repos.v2

import ru.renretro.cai.trails.data.api.v2.dto.CheckpointVisitDto
import ru.renretro.cai.trails.data.api.v2.dto.VisitCheckpointRequest

interface CheckpointVisitRepositoryV2 {
    suspend fun visitCheckpoint(sessionId: Long, request: VisitCheckpointRequest): Result<CheckpointVisitDto>
    suspend fun getCheckpointVisits(sessionId: Long): Result<List<CheckpointVisitDto>>
}
