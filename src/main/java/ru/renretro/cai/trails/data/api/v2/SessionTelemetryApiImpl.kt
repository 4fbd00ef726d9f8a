/*
 * Sends stored telemetry points to the v2 session API and fetches a history track, turning every
 * outcome into a Result. Any exception from mapping or from the service call becomes a failure
 * instead of propagating.
 */
package ru.renretro.cai.trails.data.api.v2

import javax.inject.Inject
import javax.inject.Singleton
import ru.renretro.cai.trails.data.api.v2.dto.TelemetryBatchRequest
import ru.renretro.cai.trails.data.api.v2.dto.TelemetryPointPayload
import ru.renretro.cai.trails.data.api.v2.dto.HistoryTrackResponse
import ru.renretro.cai.trails.data.api.v2.services.SessionTelemetryServiceV2
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi

@Singleton
class SessionTelemetryApiImpl @Inject constructor(
    private val service: SessionTelemetryServiceV2
) : SessionTelemetryApi {

    override suspend fun submitTelemetryBatch(
        serverSessionId: Long,
        clientEventId: String,
        points: List<TelemetryPointRecord>
    ): Result<Unit> = try {
        // Each TelemetryPointRecord maps field by field to a payload, keeping order; an empty list
        // yields a batch with no points.
        val body = TelemetryBatchRequest(
            clientEventId = clientEventId,
            points = points.map {
                TelemetryPointPayload(
                    timestamp = it.timestampIso,
                    lat = it.lat,
                    lon = it.lon,
                    heartRate = it.heartRate,
                    accuracy = it.accuracy,
                    source = it.source
                )
            }
        )
        val resp = service.submitTelemetryBatch(serverSessionId, body)
        // Success depends only on the flag; the response body is not read.
        if (resp.success) {
            Result.success(Unit)
        } else {
            val err = resp.error
            // The message falls back from the error message to the top-level message to the code,
            // so with success false and both error and message null, code and message are both
            // "UNKNOWN_ERROR".
            Result.failure(
                ApiV2Exception(
                    code = err?.code ?: "UNKNOWN_ERROR",
                    message = resp.error?.message ?: resp.message ?: (err?.code ?: "UNKNOWN_ERROR"),
                    errorInfo = resp.error
                )
            )
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun getHistoryTrack(historyId: Long): Result<HistoryTrackResponse> = try {
        val resp = service.getHistoryTrack(historyId)
        // The success flag is not checked; a null response makes error() throw
        // IllegalStateException("empty track"), which the catch below turns into a failure.
        Result.success(resp.response ?: error("empty track"))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
