/*
 * Takes HrLogRecorder through one session. A sample sent before start is dropped, one sample
 * during the session becomes a row, a sample sent after stop is dropped, and a second stopSession
 * returns null. The test then reads the CSV back and checks that resolveSafeFile accepts the
 * file's own name but refuses a path starting with "../".
 */
package ru.renretro.cai.trails.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The HR file log is one CSV per session in dev_hr_logs; nothing is written outside a session. */
@RunWith(RobolectricTestRunner::class)
class HrLogRecorderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aSessionWritesOneCsvRowPerSampleAndStopsCleanly() {
        val recorder = HrLogRecorder(context)
        // Sent before startSession, so only the 72 bpm sample reaches the file.
        recorder.appendIfActive(60, "MOCK", null)
        val file = recorder.startSession()
        assertEquals(HrLogRecorder.DIR_NAME, file.parentFile!!.name)
        assertTrue(recorder.sessionActiveFlow.value)
        recorder.appendIfActive(72, "POLAR", "H10, chest\nstrap")
        assertEquals(1, recorder.linesWrittenFlow.value)

        assertEquals(file, recorder.stopSession())
        recorder.appendIfActive(80, "POLAR", null)
        assertNull(recorder.stopSession())
        assertFalse(recorder.isActive())

        val lines = file.readLines()
        assertEquals(2, lines.size)
        assertEquals("epoch_ms,iso_utc,bpm,sensor_type,sensor_name", lines[0])
        // The name's comma becomes a semicolon and its newline a space, which keeps the row at
        // five columns on one line.
        assertTrue(lines[1], lines[1].endsWith(",72,POLAR,H10; chest strap"))

        assertEquals(file.canonicalFile, HrLogRecorder.resolveSafeFile(context, file.name))
        assertNull(HrLogRecorder.resolveSafeFile(context, "../" + file.name))
    }
}
