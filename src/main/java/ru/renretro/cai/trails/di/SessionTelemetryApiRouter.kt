/*
 * Routes telemetry calls to the mock or the real API, depending on the dev-menu flag in
 * DevMenuPrefs. The flag is read on every call, so a toggle takes effect on the next request
 * without a restart. Batch submission is logged through SessionLocationLog before and after the
 * call, while history-track lookups are forwarded with no logging.
 */
package ru.renretro.cai.trails.di

import javax.inject.Inject
import javax.inject.Singleton
import ru.renretro.cai.trails.data.api.mock.MockSessionTelemetryApi
import ru.renretro.cai.trails.data.api.v2.SessionTelemetryApiImpl
import ru.renretro.cai.trails.data.api.v2.dto.HistoryTrackResponse
import ru.renretro.cai.trails.data.local.SessionLocationLog
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import ru.renretro.cai.trails.domain.DevMenuPrefs
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi

/**
 * Выбирает реальный или mock API в зависимости от [DevMenuPrefs.useMockTelemetryApi].
 */
@Singleton
class SessionTelemetryApiRouter @Inject constructor(
    private val devMenuPrefs: DevMenuPrefs,
    private val real: SessionTelemetryApiImpl,
    private val mock: MockSessionTelemetryApi,
) : SessionTelemetryApi {

    /**
     * The target is chosen on each call rather than stored at construction, because the router is
     * a singleton and the flag can change while the app runs.
     */
    private fun delegate(): SessionTelemetryApi = if (devMenuPrefs.useMockTelemetryApi()) mock else real

    override suspend fun submitTelemetryBatch(
        serverSessionId: Long,
        clientEventId: String,
        points: List<TelemetryPointRecord>,
    ): Result<Unit> {
        // The flag is read once here to label all three log lines of this call, and delegate()
        // below reads it again to pick the target.
        val useMock = devMenuPrefs.useMockTelemetryApi()
        val modeLabel = if (useMock) "MOCK" else "REAL"
        // Only the first point's coordinates are logged, and an empty batch logs first=null.
        val pointsMin = points.firstOrNull()?.let { "${it.lat},${it.lon}" }
        // The event ID is cut to its first 8 characters, so a longer ID shows as those 8 followed
        // by an ellipsis.
        SessionLocationLog.i(
            "TelemetryApi.submit: mode=$modeLabel sessionId=$serverSessionId points=${points.size} " +
                "first=$pointsMin eventId=${clientEventId.take(8)}…",
        )
        val result = delegate().submitTelemetryBatch(serverSessionId, clientEventId, points)
        result.onSuccess {
            SessionLocationLog.i(
                "TelemetryApi.submit: OK mode=${if (useMock) "MOCK" else "REAL"} " +
                    "sessionId=$serverSessionId points=${points.size}",
            )
        }
        result.onFailure { e ->
            SessionLocationLog.e(
                "TelemetryApi.submit: FAIL mode=${if (useMock) "MOCK" else "REAL"} " +
                    "sessionId=$serverSessionId points=${points.size}: ${e.message}",
                e,
            )
        }
        // Logging only observes the result, so success or failure reaches the caller unchanged.
        return result
    }

    override suspend fun getHistoryTrack(historyId: Long): Result<HistoryTrackResponse> =
        delegate().getHistoryTrack(historyId)
}
