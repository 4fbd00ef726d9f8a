/*
 * Turns loosely typed ring event maps into heart rate readings. extractSamplesFromRealEvent logs
 * the payload shape, then walks the map tree depth-first, reading a bpm and an optional timestamp
 * from every nested map it meets. The readings go into one output list, and a set shared across
 * the whole walk drops near-duplicates. extractBpm checks a single map only, and the object keeps
 * no state between calls.
 */
package ru.zendafen.healthring.device

import ru.zendafen.healthring.logging.RingDataLogger

object HeartRateParser {

    /**
     * Readings outside 30..250 inclusive are rejected, so a 0 placeholder or a value of 255 is
     * skipped.
     */
    private val BPM_RANGE = 30..250

    /**
     * Order is priority: the first key whose value parses and is in range wins, while a missing,
     * non-numeric or out-of-range value falls through to the next key.
     */
    private val BPM_KEYS = listOf("heartValue", "heartRate", "HeartNum", "heart", "bpm", "hr")
    private val TIME_KEYS = listOf("heartStartTime", "startTime", "sportStartTime", "time")

    fun extractBpm(map: Map<*, *>?): Int? {
        if (map == null) return null
        for (key in BPM_KEYS) {
            val raw = map[key] ?: continue
            // A String "72" parses to 72, a Double 72.9 truncates to 72, and "72.5" gives null.
            parseInt(raw)?.takeIf { it in BPM_RANGE }?.let { return it }
        }
        return null
    }

    fun extractBpmFromRealEvent(dataType: Int, map: Map<String, Any>?): Int? {
        if (map == null) return null
        // The first sample in walk order is used, so the outer map's own bpm beats any nested one.
        return extractSamplesFromRealEvent(dataType, map).firstOrNull()?.bpm
    }

    /**
     * Пакеты реальных данных YCBT: карты датчиков или списки отсчётов.
     */
    fun extractSamplesFromRealEvent(
        dataType: Int,
        map: Map<String, Any?>?,
        defaultSource: String = realSourceLabel(dataType),
    ): List<HeartRateSample> {
        if (map == null) return emptyList()
        logRawPayload(dataType, map)
        val out = mutableListOf<HeartRateSample>()
        val seen = mutableSetOf<Pair<Long, Int>>()
        collectSamples(map, defaultSource, out, seen)
        return out
    }

    private fun collectSamples(
        node: Any?,
        source: String,
        out: MutableList<HeartRateSample>,
        seen: MutableSet<Pair<Long, Int>>,
    ) {
        when (node) {
            is Map<*, *> -> {
                extractBpm(node)?.let { bpm ->
                    val time = extractTimeMs(node) ?: System.currentTimeMillis()
                    addSample(out, seen, HeartRateSample(timeMs = time, bpm = bpm, source = source))
                }
                // After the map's own reading, every value is searched too, so nested maps and
                // lists each add their own samples.
                node.values.forEach { collectSamples(it, source, out, seen) }
            }
            is List<*> -> node.forEach { collectSamples(it, source, out, seen) }
            else -> Unit
        }
    }

    private fun addSample(
        out: MutableList<HeartRateSample>,
        seen: MutableSet<Pair<Long, Int>>,
        sample: HeartRateSample,
    ) {
        // Time is bucketed into 2-second slots, so bpm 70 at 10_000 ms and at 11_999 ms both give
        // (5, 70) and the second is dropped, while 70 at 12_000 ms or 71 in the same slot is kept.
        val key = (sample.timeMs / 2000L) to sample.bpm
        if (!seen.add(key)) return
        out.add(sample)
    }

    private fun extractTimeMs(map: Map<*, *>): Long? {
        for (key in TIME_KEYS) {
            val v = map[key] ?: continue
            // Only Number values count, so a numeric string time is ignored and the next key is
            // tried.
            if (v is Number) {
                return epochSecondsToMs(v.toLong())
            }
        }
        return null
    }

    private fun epochSecondsToMs(raw: Long): Long {
        if (raw <= 0L) return System.currentTimeMillis()
        // Малые значения — секунды от 2000-01-01 (946684800 — её Unix-время в секундах)
        return if (raw > 1_000_000_000_000L) raw else (raw + 946684800) * 1000L
    }

    private fun parseInt(v: Any): Int? = when (v) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    }

    private fun logRawPayload(dataType: Int, map: Map<String, Any?>) {
        // Only the type, key names and entry count are logged, never the values.
        if (!RingDataLogger.isTrafficLogEnabled()) return
        RingDataLogger.logTraffic(
            "EVT",
            "HEART_REAL_RAW",
            mapOf(
                "dataType" to dataType,
                "keys" to map.keys.joinToString(","),
                "size" to map.size,
            ),
        )
    }

    /**
     * Other types get a hex label, e.g. 1540 becomes "Real_0x604".
     */
    private fun realSourceLabel(dataType: Int): String = when (dataType) {
        SdkDataTypes.realUploadHeart -> "Real_UploadHeart"
        1539 -> "Real_UploadBlood"
        1549 -> "Real_UploadOGA"
        else -> "Real_0x${dataType.toString(16)}"
    }
}
