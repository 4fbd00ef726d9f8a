package ru.renretro.cai.trails.presentation.screens.history.v2

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.Walker
import ru.renretro.cai.trails.presentation.screens.general.MainActivity

/** A new user of the shared backend, registered and walking through the app's own data layer (another device). */
internal fun newWalker(): Pair<Walker, String> {
    val phone = "8978" + (1_000_000..9_999_999).random()
    return Walker(System.getProperty("trails.baseUrl")!!, phone).also { runBlocking { it.register(phone) } } to phone
}

/** A finished walk of [count] recorded points: a free walk, or route [routeId] in mode [modeId]. */
internal fun Walker.walk(count: Int, routeId: Long? = null, modeId: Long = 1) = runBlocking {
    val session = if (routeId == null) manager.startFreeSession().getOrThrow()
    else manager.loadOrCreateSession(routeId, modeId).getOrThrow()!!
    record(0, count)
    manager.finishSession(session.id).getOrThrow().history
}

/** Signs in through the History tab's card and the login screen (which then puts the park landing in that tab), and closes the app. */
internal fun signIn(phone: String) {
    val first = Robolectric.buildActivity(MainActivity::class.java).setup()
    AppScreen(first.get()).signIn(phone, "secret")
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))   // its snack hides before the app closes
    first.pause().stop().destroy()
}

/** The app opened again after [signIn]: its tokens are kept and its History tab starts at the list. */
internal fun signedInApp(phone: String): AppScreen = signIn(phone).let { AppScreen() }

/** The shown views of [type] under [v]. */
internal fun <T : View> AppScreen.shown(type: Class<T>, v: View = activity.window.decorView): List<T> = when {
    !v.isShown -> emptyList()
    type.isInstance(v) -> listOf(type.cast(v)!!)
    v is ViewGroup -> (0 until v.childCount).flatMap { shown(type, v.getChildAt(it)) }
    else -> emptyList()
}

internal fun AppScreen.tab(id: Int) = activity.findViewById<View>(id).performClick()

internal fun AppScreen.dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

internal fun AppScreen.dialogTexts(): List<String> = dialog()?.window?.decorView?.let { texts(it) }.orEmpty()

/** Taps the clickable view holding the visible [text] inside [root] (a dialog's window). */
internal fun AppScreen.tapIn(root: View, text: String) {
    fun find(v: View): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v = find(root) ?: error("no \"$text\" in ${texts(root)}")
    while (!v.isClickable) v = v.parent as View
    v.performClick()
    waitFor(500) { false }
}
