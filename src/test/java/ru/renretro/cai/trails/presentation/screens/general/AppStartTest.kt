/*
 * Starts the app without signing in and waits for the seeded park zone's landing page with its
 * route and place counts. It then clicks each bottom tab and waits for that tab's first screen.
 */
package ru.renretro.cai.trails.presentation.screens.general

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsOnTheParkLandingOfTheSeededZoneAndEachTabOpensItsScreen() {
        val app = AppScreen()
        assertTrue(app.texts().toString(), app.waitForText("Озёрная тропа"))
        assertTrue(app.texts().containsAll(listOf("3 маршрута", "8 места", "Малый круг", "К морю")))
        // mapOf keeps insertion order, so the main tab is clicked last; the menu_other tab shows
        // the sign-in prompt because nobody is signed in.
        val firstScreens = mapOf(
            R.id.menu_other to "Необходима авторизация",
            R.id.menu_profile to "Профиль",
            R.id.menu_session to "Сессия",
            R.id.menu_main to "Озёрная тропа",
        )
        for ((tab, text) in firstScreens) {
            app.activity.findViewById<View>(tab).performClick()
            assertTrue(app.texts().toString(), app.waitForText(text))
        }
    }
}
