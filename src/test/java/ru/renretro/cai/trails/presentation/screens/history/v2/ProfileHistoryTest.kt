/*
 * Drives the Profile tab of the started app for a user created by newWalker. One test writes a
 * walk's JSON export to a file, returns that file as the document picker's result, and expects a
 * second copy of the walk in the user's history. The other test seeds one local route-history
 * entry and cancels the clear dialog, then confirms it. Only the local store may be emptied; the
 * backend keeps its walk. clickInList scrolls the shown lists until the wanted row appears.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.json.JsonStorage
import ru.renretro.cai.trails.data.models.RouteDifficulty
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.domain.models.RouteCompletionStatus
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.zendafen.template.data.DataModule

/** From the started app's Profile tab: a walk imported from a JSON file, and the route history cleared. */
@RunWith(RobolectricTestRunner::class)
class ProfileHistoryTest {

    @Test
    fun aWalkExportedAsJsonIsImportedFromTheFileTheUserPicks() {
        val (walker, phone) = newWalker()
        val walk = walker.walk(3)
        val app = signedInApp(phone)
        val file = File(app.activity.cacheDir, "walk.json")
        file.writeText(runBlocking { walker.stack.gson.toJson(walker.history.exportHistory(walk.id).getOrThrow()) })

        app.tab(R.id.menu_profile)
        app.clickInList("Импорт истории из JSON")
        // Takes the picker activity the app started for a result, so the test can answer it.
        val picker = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Returns the file's Uri as if the user had picked it.
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(app.texts().toString(), app.waitForText("История импортирована"))
        assertTrue(app.texts().toString(), app.waitForText("Свободная • COMPLETED"))
        val walks = runBlocking { walker.history.getHistory().getOrThrow() }
        // The history holds the original and its imported copy, both with the same distance.
        assertEquals(listOf(walk.distance, walk.distance), walks.map { it.distance })
    }

    @Test
    fun clearingTheRouteHistoryAsksFirstAndEmptiesTheLocalStoreOnly() {
        val (walker, phone) = newWalker()
        walker.walk(2)
        val app = signedInApp(phone)
        // A JsonStorage on the app's context with the app's Gson, used to seed and read the local
        // route history.
        val storage = JsonStorage(app.activity.applicationContext, DataModule().provideGson())
        val route = RouteResponse(1, 1, "Route", "", "", null, RouteDifficulty.EASY, 1000)
        runBlocking { storage.addHistoryEntry(UserRouteHistory(0, 1, route, "Park", LocalDateTime.now(), 30, 1.0,
            RouteCompletionStatus.COMPLETED, null, null)).getOrThrow() }

        app.tab(R.id.menu_profile)
        app.clickInList("Очистить историю")
        assertEquals(listOf("Очистить историю маршрутов?", "Это действие нельзя отменить"), app.dialogTexts().take(2))
        // Cancelling leaves the seeded entry in place.
        app.tapIn(app.dialog()!!.window!!.decorView, "Отмена")
        assertEquals(1, runBlocking { storage.loadHistory().getOrThrow() }.size)

        app.clickInList("Очистить историю")
        // The confirm button has the same label as the Profile row, so it is looked up inside the
        // dialog's window.
        app.tapIn(app.dialog()!!.window!!.decorView, "Очистить историю")
        assertTrue(app.texts().toString(), app.waitForText("История маршрутов очищена"))
        assertEquals(0, runBlocking { storage.loadHistory().getOrThrow() }.size)
        // The backend history still has the one walk recorded before sign-in.
        assertEquals(1, runBlocking { walker.history.getHistory().getOrThrow() }.size)
    }

    /** Taps [text] in the shown list, scrolling it down while the row is below the screen. */
    private fun AppScreen.clickInList(text: String) {
        // Each waitFor pass is true once the text is shown. Otherwise it scrolls every shown
        // RecyclerView down by 200 px and yields false so waitFor tries again. check reports the
        // current texts on failure.
        check(waitFor { text in texts() || false.also { shown(RecyclerView::class.java).forEach { it.scrollBy(0, 200) } } }) {
            texts().toString()
        }
        click(text)
    }
}
