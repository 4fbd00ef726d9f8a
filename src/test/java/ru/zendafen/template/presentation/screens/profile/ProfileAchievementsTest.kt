/*
 * Signs in to the demo account, opens the Profile tab and reads its achievements. It checks the
 * header's highest earned level, the grid with unearned tiles at alpha 0.4, and the detail view of
 * an unearned one. Dimming is read from the parent of each title's TextView, found by the
 * recursive tile helper.
 */
package ru.zendafen.template.presentation.screens.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R

@RunWith(RobolectricTestRunner::class)
class ProfileAchievementsTest {
    @Test
    fun profileShowsTheEarnedAndTheOtherAchievementsAndOneOpensItsDetails() {
        val app = AppScreen()
        app.signIn()
        app.activity.findViewById<View>(R.id.menu_profile).performClick()
        // The header: the user's name and the earned achievement of the highest level (the demo account has 1 and 2).
        assertTrue(app.texts().toString(), app.waitForText("Уровень 2: Знаток аллей"))
        assertTrue(app.texts().toString(), "Демо-пользователь" in app.texts())
        // The grid: every achievement; those not earned are dimmed.
        val tileAlpha = { title: String -> (tile(app.activity.window.decorView, title)!!.parent as View).alpha }
        assertEquals(1f, tileAlpha("Первые шаги"))
        assertEquals(1f, tileAlpha("Знаток аллей"))
        assertEquals(0.4f, tileAlpha("Ровный пульс"))
        assertEquals(0.4f, tileAlpha("К морю и обратно"))

        app.click("Ровный пульс")
        assertTrue(app.texts().toString(), app.waitForText("Не получено"))
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf(
            "Ровный пульс", "Уровень 3", "Пройти маршрут, не выходя из своей пульсовой зоны")))
    }

    /**
     * Depth-first search for the first TextView that is shown and whose text equals the title
     * exactly; other views are skipped.
     */
    private fun tile(v: View, title: String): TextView? = when {
        v is TextView && v.text.toString() == title && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { tile(v.getChildAt(it), title) }
        else -> null
    }
}
