/*
 * Keeps one JSON file per positive history id under filesDir/hrv_route_demo, holding RR intervals,
 * their average pulse and a save timestamp. save derives the average and writes the file with
 * Gson, replacing any earlier one. load returns null when the file is missing or cannot be parsed.
 * formatDemoPulseSummary turns a loaded artifact into a Russian display line.
 */
package ru.renretro.cai.trails.data.local

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt

/**
 * Local RR intervals storage for the HRV route demo.
 */
@Singleton
class HrvLocalArtifactsStore @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
) {
    /**
     * The folder is created on first use, so it exists before any write.
     */
    private val dir: File by lazy {
        File(context.filesDir, DIR_NAME).apply { mkdirs() }
    }

    fun hasArtifact(historyId: Long): Boolean = artifactFile(historyId).isFile

    fun save(historyId: Long, rrIntervals: List<Int>) {
        if (historyId <= 0L || rrIntervals.isEmpty()) return
        // Mean RR in ms gives bpm: intervals 800 and 1000 average 900, so 60000/900 ≈ 66.7. A
        // non-positive mean gives null.
        val avgBpm = rrIntervals.sum().toDouble().let { sum ->
            val mean = sum / rrIntervals.size
            if (mean > 0.0) 60_000.0 / mean else null
        }
        val artifact = HrvRouteArtifact(
            rrIntervals = rrIntervals,
            avgBpm = avgBpm,
            savedAtEpochMs = System.currentTimeMillis(),
        )
        artifactFile(historyId).writeText(gson.toJson(artifact), Charsets.UTF_8)
    }

    fun load(historyId: Long): HrvRouteArtifact? {
        if (historyId <= 0L) return null
        val file = artifactFile(historyId)
        if (!file.isFile) return null
        return runCatching {
            gson.fromJson(file.readText(Charsets.UTF_8), HrvRouteArtifact::class.java)
        }.getOrNull()
    }

    private fun artifactFile(historyId: Long): File =
        File(dir, "$historyId.json")

    fun formatDemoPulseSummary(artifact: HrvRouteArtifact): String {
        // A null average shows a dash instead of a number.
        val bpm = artifact.avgBpm?.roundToInt()?.toString() ?: "—"
        return "Демо-пульс (локально): среднее ~$bpm уд/мин, интервалов RR=${artifact.rrIntervals.size}"
    }

    companion object {
        private const val DIR_NAME = "hrv_route_demo"
    }
}
