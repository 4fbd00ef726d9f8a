/*
 * Declares the suspend contract for loading a stored history track and uploading batches of
 * recorded telemetry points, with each outcome returned as a Result.
 */
package ru.renretro.cai.trails.domain.telemetry

import ru.renretro.cai.trails.data.api.v2.dto.HistoryTrackResponse
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord

interface SessionTelemetryApi {
    /**
     * The track is requested by history id alone, unlike the batch upload, which is keyed by the
     * server session id.
     */
    suspend fun getHistoryTrack(historyId: Long): Result<HistoryTrackResponse>
    /** Отправляет пачку точек на сервер с клиентским идентификатором события [clientEventId]. */
    suspend fun submitTelemetryBatch(
        serverSessionId: Long,
        clientEventId: String,
        points: List<TelemetryPointRecord>,
    ): Result<Unit>
}
