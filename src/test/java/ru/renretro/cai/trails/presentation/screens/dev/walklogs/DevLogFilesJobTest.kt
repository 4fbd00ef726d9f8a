/*
 * Opens the HR and walk log lists from the Profile screen of a signed-in app and checks that each
 * list shows only its own recorder's files. A walk log is written before the app starts. The HR
 * log is written only after the HR list was first seen empty, so the second visit shows the list
 * is read again on each opening. The walk log is then opened in the viewer and shared through a
 * chooser whose stream must hold the file's full text.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.Device
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.HrLogRecorder
import ru.renretro.cai.trails.data.local.WalkLogRecorder
import ru.renretro.cai.trails.openProfileItem
import ru.renretro.cai.trails.shown

/** From the Profile: the HR and walk logs are listed by category (an empty one says so), one opens in the viewer and is shared whole. */
@RunWith(RobolectricTestRunner::class)
class DevLogFilesJobTest {
    @Test
    fun theLogsAreListedByCategoryAndOneIsViewedAndShared() {
        // One synthetic point at 44.61, 33.52 is written and the session is closed, leaving a
        // finished file.
        val walk = WalkLogRecorder(Device.app).run { startSession().also { appendSynthetic(44.61, 33.52); stopSession() } }
        val app = AppScreen()
        // Pressing back must return to a screen showing the profile menu item before the next item
        // is opened.
        fun backToProfile() {
            app.activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(app.texts().toString(), app.waitFor { app.shown<android.view.View>(R.id.menu_profile) != null })
        }

        app.signIn()
        app.openProfileItem("Логи HR (файлы)")
        assertTrue(app.texts().toString(), app.waitForText("Записей пока нет"))
        backToProfile()
        val hr = HrLogRecorder(Device.app).run { startSession().also { appendIfActive(74, "MOCK", "Mock HR Sensor"); stopSession() } }
        app.openProfileItem("Логи HR (файлы)")
        assertTrue(app.texts().toString(), app.waitForText(hr.name))
        assertTrue(app.texts().containsAll(listOf("Записи пульса (dev)", hr.name)))
        // Neither the walk log's name nor the empty-list text may appear among the HR entries.
        assertFalse(walk.name in app.texts() || "Записей пока нет" in app.texts())

        backToProfile()
        app.openProfileItem("Логи шага (файлы)")
        assertTrue(app.texts().toString(), app.waitForText(walk.name))
        assertTrue(app.texts().contains("Записи GPS (dev)"))
        app.click(walk.name)

        val content = { app.activity.findViewById<TextView>(R.id.tvContent)?.text?.toString().orEmpty() }
        // The viewer shows the file as CSV, with the coordinates written to seven decimals.
        assertTrue(app.texts().toString(), app.waitFor { content().startsWith("epoch_ms,iso_utc,lat,lon") })
        assertTrue(content(), "44.6100000,33.5200000" in content())

        app.shown<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_share_walk_log, 0)
        assertTrue(app.waitFor { shadowOf(app.activity).peekNextStartedActivity() != null })
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_CHOOSER, "Поделиться записью"), listOf(chooser.action, chooser.getStringExtra(Intent.EXTRA_TITLE)))
        // The chooser wraps the send intent, whose stream URI is read back through the content
        // resolver and compared with the file.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(walk.readText(), Device.app.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
