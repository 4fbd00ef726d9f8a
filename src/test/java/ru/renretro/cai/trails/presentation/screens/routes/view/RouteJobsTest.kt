/*
 * Launches the whole app through AppScreen and checks route detail screens via text lookups,
 * clicks and polling. `openRoute` taps the «К морю» route and waits for its detail line; its
 * checks put the screen's texts into the failure message. A guest sees the track polyline and the
 * mode tabs, filters the tabs, and is sent to the phone-login form. A signed-in user sees the
 * start button disabled until a mode is picked. A point-page deep link opens a WebView, and the
 * toolbar arrow returns to a screen showing «Свободная прогулка».
 */
package ru.renretro.cai.trails.presentation.screens.routes.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.presentation.screens.general.MainActivity

/** The route and its modes, and a point's page from a link, from the start. */
@RunWith(RobolectricTestRunner::class)
class RouteJobsTest {

    /**
     * Each wait is wrapped in `check`, so a missing text fails with what the screen shows instead.
     */
    private fun AppScreen.openRoute() {
        check(waitForText("К морю")) { texts().toString() }
        click("К морю")
        check(waitForText("MEDIUM • 1115 м")) { texts().toString() }
    }

    /**
     * Looked up on each call, so it reflects the current button's text and state.
     */
    private fun AppScreen.start() = activity.findViewById<TextView>(R.id.btnStart)

    @Test
    fun routeShowsItsTrackAndModesAndAGuestIsSentToSignIn() {
        val app = AppScreen()
        app.openRoute()
        assertTrue(app.texts().containsAll(listOf("Терренкур №2 «К морю»", "Обычные (2)", "Медицинские (1)",
            "Прогулка к морю", "История курорта")))
        // The polyline is added to the map overlays asynchronously, so it is polled.
        assertTrue(app.waitFor { app.activity.findViewById<MapView>(R.id.mapView).overlays.any { it is Polyline } })
        // Opening the medical tab must show its mode and hide the ordinary mode from the other
        // tab.
        app.click("Медицинские (1)")
        assertTrue(app.texts().contains("Кардиотренировка"))
        assertFalse(app.texts().contains("Прогулка к морю"))
        assertEquals("Войти, чтобы начать", app.start().text.toString())
        app.click("Войти, чтобы начать")
        // The phone field being shown is how sign-in is recognised.
        assertTrue(app.texts().toString(), app.waitFor { app.activity.findViewById<View>(R.id.etPhone)?.isShown == true })
    }

    @Test
    fun signedInStartStaysOffUntilAModeIsChosen() {
        val app = AppScreen()
        app.signIn()
        // After sign-in, the main tab is tapped before the route list is searched.
        app.activity.findViewById<View>(R.id.menu_main).performClick()
        app.openRoute()
        // Without a chosen mode, the button reads «Выберите режим» and is disabled.
        assertTrue(app.waitFor { app.start().text.toString() == "Выберите режим" })
        assertFalse(app.start().isEnabled)
        app.click("Прогулка к морю")
        // The chosen mode's row gains the «• выбрано» suffix, and the button becomes enabled.
        assertTrue(app.texts().contains("Прогулка к морю • выбрано"))
        assertEquals("Начать прохождение", app.start().text.toString())
        assertTrue(app.start().isEnabled)
    }

    @Test
    fun aPointPageLinkOpensThePageAndItsBackArrowLeaves() {
        val url = "https://saki.trails.example/files/points/pages/3.html"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The activity is launched with the ACTION_VIEW intent, as when a link is opened.
        val app = AppScreen(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get())
        val web = { app.activity.findViewById<WebView>(R.id.webView) }
        assertTrue(app.waitFor { web()?.isShown == true })
        // The WebView must load exactly the linked URL.
        assertEquals(url, shadowOf(web()).lastLoadedUrl)
        val toolbar = app.activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        // The page is left when its WebView is gone from the hierarchy.
        assertTrue(app.waitFor { web() == null })
        assertTrue(app.texts().toString(), app.waitForText("Свободная прогулка"))
    }
}
