/*
 * Drives a trail session by id through suspending Result calls: start on a route mode or as a free
 * session, pause, resume, set the checkpoint index, finish or abandon, plus lookups of the active,
 * one or all sessions.
 */
package ru.renretro.cai.trails.domain.repos.v2

import ru.renretro.cai.trails.data.api.v2.dto.FinishSessionResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus

interface SessionRepositoryV2 {
    suspend fun startSession(routeId: Long, modeId: Long, clientSessionId: String? = null): Result<SessionDto>
    suspend fun startFreeSession(clientSessionId: String? = null): Result<SessionDto>
    /**
     * Success can carry null, so no active session is told apart from a failed call.
     */
    suspend fun getActiveSession(): Result<SessionDto?>
    suspend fun getSessionById(sessionId: Long): Result<SessionDto>
    suspend fun finishSession(sessionId: Long): Result<FinishSessionResponseDto>
    suspend fun abandonSession(sessionId: Long): Result<SessionDto>
    suspend fun pauseSession(sessionId: Long): Result<SessionDto>
    suspend fun resumeSession(sessionId: Long): Result<SessionDto>
    suspend fun updateCheckpoint(sessionId: Long, checkpointIndex: Int): Result<SessionDto>
    suspend fun getAllSessions(status: SessionStatus? = null): Result<List<SessionDto>>
}
