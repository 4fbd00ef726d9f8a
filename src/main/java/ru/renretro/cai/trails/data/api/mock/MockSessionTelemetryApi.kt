package ru.renretro.cai.trails.data.api.mock

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import ru.renretro.cai.trails.data.api.v2.dto.HistoryTrackResponse
import ru.renretro.cai.trails.data.api.v2.dto.TelemetryPointPayload
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi

@Singleton
class MockSessionTelemetryApi @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson,
) : SessionTelemetryApi {
    private val dir = File(context.filesDir, "mock_api/telemetry").apply { mkdirs() }
    private val tracksDir = File(context.filesDir, "mock_api/history_tracks").apply { mkdirs() }

    override suspend fun submitTelemetryBatch(
        serverSessionId: Long,
        clientEventId: String,
        points: List<TelemetryPointRecord>,
    ): Result<Unit> {
        // Calls append to the session's file and never deduplicate, so a resubmitted batch is
        // stored twice. An empty list writes nothing but still succeeds.
        val file = File(dir, "session_${serverSessionId}.jsonl")
        points.forEach { point ->
            file.appendText(gson.toJson(mapOf("clientEventId" to clientEventId, "point" to point)) + "\n")
        }
        return Result.success(Unit)
    }

    override suspend fun getHistoryTrack(historyId: Long): Result<HistoryTrackResponse> {
        val trackFile = File(tracksDir, "history_${historyId}.json")
        // A stored track file takes priority; a parse error in it returns a failed Result instead
        // of using the fallback.
        if (trackFile.exists()) {
            return runCatching {
                gson.fromJson(trackFile.readText(), HistoryTrackResponse::class.java)
            }
        }

        val type = object : TypeToken<Map<String, Any>>() {}.type

        // Fall back to all recorded telemetry; unreadable files and lines are skipped.
        val fallbackPoints = dir.listFiles()
            ?.flatMap { file ->
                runCatching {
                    // A file that cannot be read adds no points. A line that cannot be parsed is
                    // skipped, so one bad line never fails the whole request.
                    file.readLines()
                        .mapNotNull { line ->
                            runCatching {
                                // Parsed first as a plain map. The "point" value is then turned
                                // back into JSON and parsed again into a TelemetryPointRecord.
                                val payload = gson.fromJson(line, Map::class.java)
                                val point = payload["point"]
                                gson.fromJson(gson.toJson(point), TelemetryPointRecord::class.java)
                            }.getOrNull()
                        }
                }.getOrDefault(emptyList())
            }
            .orEmpty()

        // The fallback never filters by historyId and always returns success, even with no points.
        return Result.success(
            HistoryTrackResponse(
                historyId = historyId,
                sessionId = null,
                points = fallbackPoints.takeLast(500).map { point ->
                    TelemetryPointPayload(
                        timestamp = point.timestampIso,
                        lat = point.lat,
                        lon = point.lon,
                        heartRate = point.heartRate,
                        accuracy = point.accuracy,
                        source = point.source,
                    )
                },
            )
        )
    }
}
