/*
 * Signs a new walker into the started app after recording a walk for route 1 in mode 2, then opens
 * the walk from the history tab. It checks the walk's summary lines, replay controls, share link
 * and JSON export. Both sharing paths start a chooser, and waitForChooser unwraps it so the inner
 * send intent can be checked.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.SeekBar
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R

/** From the started app: a walk's results, its replay, its share link and its JSON export. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailTest {

    @Test
    fun aWalksDetailShowsItsResultsReplaysAndOffersItsLinkAndItsFile() {
        val (walker, phone) = newWalker()
        val walk = walker.walk(5, routeId = 1, modeId = 2)
        val app = signedInApp(phone)
        app.tab(R.id.menu_other)
        assertTrue(app.waitForText("Терренкур №1 «Малый круг»"))
        app.click("Терренкур №1 «Малый круг»")
        val seek = app.activity.findViewById<SeekBar>(R.id.seekReplay)
        // The seek bar's max of 4 is the last index of the five points the export later holds.
        assertTrue(app.texts().toString(), app.waitFor { seek.isShown && seek.max == 4 })
        val texts = app.texts()
        // The three lines after the title are the results, read by position.
        val title = texts.indexOf("Терренкур №1 «Малый круг»")
        assertTrue(texts[title + 1], texts[title + 1].matches(Regex("Лечебная ходьба • COMPLETED • [\\d.]+ [\\d:]+ • 445\\.0 м • 2\\.0 мин")))
        assertEquals("13.3 км/ч • 4.5 мин/км", texts[title + 2])
        assertTrue(texts[title + 3], texts[title + 3].startsWith("Пульс: зона 90–120 • avg=102 "))
        assertTrue(texts.toString(), texts.any { it.startsWith("Сегмент ") } && "Сегментов нет." !in texts)

        app.click("▶")
        assertTrue(app.waitForText("⏸"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Five seconds at one step per second cover all four steps of the five-point track, so the
        // play button is back.
        assertTrue(app.texts().toString(), app.waitFor { app.texts().any { it.endsWith(" • HR 104") } && "▶" in app.texts() })
        app.click("1x")
        assertTrue(app.waitForText("2x"))
        // The bar's listener is read from its private field so that onProgressChanged can be
        // called with fromUser true, as a drag would.
        val seekListener = SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener")
            .apply { isAccessible = true }.get(seek) as SeekBar.OnSeekBarChangeListener
        seekListener.onProgressChanged(seek, 1, true)
        // Seeking to point 1 shows HR 101 and moves the bar there.
        assertTrue(app.texts().toString(), app.waitFor { app.texts().any { it.endsWith(" • HR 101") } && seek.progress == 1 })

        app.click("Поделиться")
        val shared = app.waitForChooser()
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.matches(Regex("https://trails\\.example/share/history/\\w+")))

        app.click("Экспорт JSON")
        val exported = app.waitForChooser()
        val uri = exported.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://ru.renretro.cai.trails.fileprovider/history_export/history_${walk.id}.json", uri.toString())
        val file = JSONObject(app.activity.contentResolver.openInputStream(uri)!!.reader().readText())
        assertEquals(5, file.getJSONArray("points").length())
    }

    private fun AppScreen.waitForChooser(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so each share is read only once; the
        // chooser action is checked before the intent is unwrapped.
        check(waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }) { "nothing offered" }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        return started!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }
}
