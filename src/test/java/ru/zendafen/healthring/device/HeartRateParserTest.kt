package ru.zendafen.healthring.device

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The ring's heart-rate packets name the pulse differently; only plausible values become samples. */
class HeartRateParserTest {

    @Test
    fun bpmIsTheFirstPlausibleValueInKeyOrder() {
        // out of range 30..250 and unparsable values fall through to the next key
        assertEquals(72, HeartRateParser.extractBpm(mapOf("heartValue" to 12, "heartRate" to "x", "HeartNum" to 72.9, "bpm" to 80)))
        assertEquals(250, HeartRateParser.extractBpm(mapOf("hr" to "250")))
        assertNull(HeartRateParser.extractBpm(mapOf("heartValue" to 251, "hr" to "72.5", "steps" to 100)))
        assertNull(HeartRateParser.extractBpm(null))
    }

    @Test
    fun nestedSamplesKeepTheirTimesAndRepeatsWithinTwoSecondsAreDropped() {
        val packet = mapOf<String, Any?>(
            "data" to listOf(
                mapOf("heartValue" to 70, "time" to 1_000L), // seconds since 2000-01-01
                mapOf("heartValue" to 70, "time" to 1_001L), // same 2 s bucket, same bpm: dropped
                mapOf("heartValue" to 71, "time" to 1_001L),
                mapOf("heartValue" to 70, "time" to 1_002L),
            ),
        )
        val samples = HeartRateParser.extractSamplesFromRealEvent(SdkDataTypes.realUploadHeart, packet)
        val base = (1_000L + 946_684_800L) * 1000L
        assertEquals(listOf(70 to base, 71 to base + 1000, 70 to base + 2000), samples.map { it.bpm to it.timeMs })
        assertEquals("Real_UploadHeart", samples.first().source)
        assertEquals(emptyList<HeartRateSample>(), HeartRateParser.extractSamplesFromRealEvent(1537, null))
    }
}
