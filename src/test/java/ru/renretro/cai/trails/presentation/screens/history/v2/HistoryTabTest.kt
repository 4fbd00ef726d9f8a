/*
 * Drives the real MainActivity under Robolectric against the shared backend, with users created by
 * newWalker and signed in through the UI. The first test lists a finished route walk. It then
 * creates an unfinished session from another device and pulls to refresh. Finally it finishes that
 * session through its confirm dialog. The second test shares one user's walk and opens the link as
 * another signed-in user, expecting one imported copy. A link with an unknown token must then
 * import nothing.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.presentation.screens.general.MainActivity

/** From the started app: the History tab's list and a shared walk's link. */
@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {

    @Test
    fun theListShowsTheWalksAndOnRefreshAnUnfinishedSessionWhichItFinishes() {
        val (walker, phone) = newWalker()
        walker.walk(3, routeId = 1)
        val app = signedInApp(phone)
        // R.id.menu_other opens the tab that holds the history list.
        app.tab(R.id.menu_other)
        assertTrue(app.texts().toString(), app.waitForText("Терренкур №1 «Малый круг»"))
        // The walk's rows are read by position after its title: the meta line first, then the
        // distance and duration line.
        val row = app.texts().indexOf("Терренкур №1 «Малый круг»")
        assertTrue(app.texts()[row + 1].startsWith("Прогулка • COMPLETED • "))
        assertEquals("222.0 м • 1.0 мин", app.texts()[row + 2])

        // The session is started through the walker's own data layer rather than the app, so the
        // list can only show it after a refresh.
        runBlocking { walker.manager.loadOrCreateSession(routeId = 2, modeId = 3).getOrThrow() }
        // The refresh listener is read by reflection from the private mListener field and called
        // directly, standing in for a swipe. single() requires exactly one shown
        // SwipeRefreshLayout.
        app.shown(SwipeRefreshLayout::class.java).single().let { swipe ->
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        assertTrue(app.texts().toString(), app.waitForText("Продолжить"))
        val open = app.texts().indexOf("Терренкур №2 «К морю»")
        // The unfinished session's title is followed by its two buttons.
        assertEquals(listOf("Продолжить", "Завершить"), app.texts().subList(open + 1, open + 3))
        // The finished walk moves down by three texts: the session's title and its two buttons now
        // come before it.
        assertEquals(row + 3, app.texts().indexOf("Терренкур №1 «Малый круг»"))

        app.click("Завершить")
        assertEquals("Завершить «Терренкур №2 «К морю»»?", app.dialogTexts().first())
        // Tapping inside the dialog's decor view hits the dialog's "Завершить" and not the list's
        // button of the same label.
        app.tapIn(app.dialog()!!.window!!.decorView, "Завершить")
        assertTrue(app.texts().toString(), app.waitForText("Прогулка к морю • COMPLETED"))
        // Once confirmed, no unfinished session is left for this user on the backend.
        assertEquals(emptyList<Any>(), runBlocking { walker.manager.getUnfinishedSessions().getOrThrow() })
    }

    @Test
    fun aSharedLinkOpenedByAnotherSignedInUserImportsTheWalkAndAnUnknownTokenIsRefused() {
        val (owner, _) = newWalker()
        val walk = owner.walk(2)
        val token = runBlocking { owner.history.createShare(walk.id).getOrThrow().token }
        val (friend, phone) = newWalker()
        signIn(phone)

        // An https share link that carries the owner's token.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://trails.example/share/history/$token"))
        // Resolving the intent checks that the manifest routes such links to MainActivity.
        val resolved = ApplicationProvider.getApplicationContext<Context>().packageManager.resolveActivity(link, 0)
        assertEquals(MainActivity::class.java.name, resolved?.activityInfo?.name)
        val app = AppScreen(Robolectric.buildActivity(MainActivity::class.java, link).setup().get())
        assertTrue(app.texts().toString(), app.waitForText("История импортирована"))
        assertTrue(app.texts().toString(), app.waitForText("Свободная • COMPLETED"))
        val copies = runBlocking { friend.history.getHistory().getOrThrow() }
        assertEquals(listOf(walk.distance), copies.map { it.distance })

        // A custom-scheme link whose token the backend does not know.
        val unknown = Intent(Intent.ACTION_VIEW, Uri.parse("trails://share/history/0badc0de"))
        val refused = AppScreen(Robolectric.buildActivity(MainActivity::class.java, unknown).setup().get())
        assertTrue(refused.texts().toString(), refused.waitForText("Ссылка недействительна"))
        // The refused link adds nothing, so the friend still has only the one imported walk.
        assertEquals(1, runBlocking { friend.history.getHistory().getOrThrow() }.size)
    }
}
