/*
 * Takes WalkLogRecorder through one session and reads the CSV back. An append before startSession
 * is dropped, and one real fix with heart rate plus one synthetic point become rows. An append
 * after stopSession adds nothing. stopSession also clears the active flag and resets the line
 * counter to 0.
 */
package ru.renretro.cai.trails.data.local

import android.location.Location
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The walk log is one CSV per session, a row per fix, written only while a session is open. */
@RunWith(RobolectricTestRunner::class)
class WalkLogRecorderTest {
    @Test
    fun aSessionWritesAHeaderAndOneRowPerFixAndNothingOnceStopped() {
        val recorder = WalkLogRecorder(ApplicationProvider.getApplicationContext())
        // time = 0 makes the row's first two columns 0 and 1970-01-01T00:00:00Z.
        val fix = Location("gps").apply { latitude = 44.95; longitude = 34.1; time = 0; accuracy = 5f }
        recorder.appendIfActive(fix)
        assertFalse(recorder.isActive())

        val file = recorder.startSession()
        assertTrue(file.name.startsWith("walk_") && file.parentFile!!.name == "dev_walk_logs")
        recorder.appendIfActive(fix, heartRateBpm = 88)
        recorder.appendSynthetic(44.0, 34.0)
        assertEquals(2, recorder.linesWrittenFlow.value)
        assertTrue(recorder.sessionActiveFlow.value)

        assertEquals(file, recorder.stopSession())
        recorder.appendIfActive(fix)
        val lines = file.readLines()
        assertEquals(3, lines.size)
        assertTrue(lines[0].startsWith("epoch_ms,iso_utc,lat,lon"))
        // Coordinates have seven decimals, fields without values are empty columns, the source is
        // real:gps, and the heart rate 88 comes last.
        assertEquals("0,1970-01-01T00:00:00Z,44.9500000,34.1000000,5.0,,,,real:gps,88", lines[1])
        // The synthetic point has no accuracy and no heart rate, and its source is auto:test_walk.
        assertTrue(lines[2].endsWith(",44.0000000,34.0000000,,,,,auto:test_walk,"))
        assertFalse(recorder.sessionActiveFlow.value)
        assertEquals(0, recorder.linesWrittenFlow.value)
    }
}
