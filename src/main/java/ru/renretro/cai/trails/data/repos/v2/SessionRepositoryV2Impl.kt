/*
 * Gives the domain layer session operations by forwarding each call to the injected
 * SessionServiceV2 and wrapping the outcome in a Kotlin Result. Methods that need a body first
 * build a request DTO from their arguments. Each method passes the service response to
 * handleBaseResponse, which yields the Result. Any exception thrown along the way is caught and
 * returned as Result.failure, so callers deal with failures through Result instead of try blocks.
 * The class holds no state of its own beyond the service reference, and its methods can be called
 * in any order.
 */
package ru.renretro.cai.trails.data.repos.v2

import javax.inject.Inject
import javax.inject.Singleton
import ru.renretro.cai.trails.data.api.v2.dto.FinishSessionResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.data.api.v2.dto.StartFreeSessionRequest
import ru.renretro.cai.trails.data.api.v2.dto.StartSessionRequest
import ru.renretro.cai.trails.data.api.v2.dto.UpdateCheckpointRequest
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.services.SessionServiceV2
import ru.renretro.cai.trails.domain.repos.v2.SessionRepositoryV2

/**
 * One shared instance is injected everywhere, which is fine because the only field is the service,
 * set once in the constructor.
 */
@Singleton
class SessionRepositoryV2Impl @Inject constructor(
    private val sessionServiceV2: SessionServiceV2
) : SessionRepositoryV2 {

    /**
     * Both the network call and handleBaseResponse sit inside the try, so a failure in either one
     * becomes Result.failure(e).
     */
    override suspend fun getActiveSession(): Result<SessionDto> = try {
        val response = sessionServiceV2.getActiveSession()
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun getAllSessions(status: SessionStatus?): Result<List<SessionDto>> = try {
        // The status is sent as the enum constant's name string, and a null status sends null, so
        // no status value is passed to the service.
        val response = sessionServiceV2.getAllSessions(status?.name)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun getSessionById(sessionId: Long): Result<SessionDto> = try {
        val response = sessionServiceV2.getSessionById(sessionId)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun startSession(
        routeId: Long,
        modeId: Long,
        clientSessionId: String?
    ): Result<SessionDto> = try {
        // The clientSessionId is forwarded as given, including null.
        val request = StartSessionRequest(
            routeId = routeId,
            modeId = modeId,
            clientSessionId = clientSessionId
        )
        val response = sessionServiceV2.startSession(request)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun startFreeSession(clientSessionId: String?): Result<SessionDto> = try {
        val request = StartFreeSessionRequest(clientSessionId = clientSessionId)
        val response = sessionServiceV2.startFreeSession(request)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun pauseSession(sessionId: Long): Result<SessionDto> = try {
        val response = sessionServiceV2.pauseSession(sessionId)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun resumeSession(sessionId: Long): Result<SessionDto> = try {
        val response = sessionServiceV2.resumeSession(sessionId)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun abandonSession(sessionId: Long): Result<SessionDto> = try {
        val response = sessionServiceV2.abandonSession(sessionId)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun updateCheckpoint(
        sessionId: Long,
        checkpointIndex: Int
    ): Result<SessionDto> = try {
        // The checkpoint index is passed through unchanged, with no range check here.
        val request = UpdateCheckpointRequest(checkpointIndex = checkpointIndex)
        val response = sessionServiceV2.updateCheckpoint(sessionId, request)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Unlike the other session calls, this one returns a FinishSessionResponseDto instead of a
     * SessionDto.
     */
    override suspend fun finishSession(sessionId: Long): Result<FinishSessionResponseDto> = try {
        val response = sessionServiceV2.finishSession(sessionId)
        response.handleBaseResponse()
    } catch (e: Exception) {
        Result.failure(e)
    }
}
