package ru.renretro.cai.trails

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.domain.auth.DemoCredentials
import ru.renretro.cai.trails.presentation.screens.general.MainActivity

/** The app as a device starts it: MainActivity under the App of the manifest, against the backend AppHost readies. */
class AppScreen(val activity: AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()) {
    init {
        // Each test gets new data folders, but FileProvider keeps the first test's roots in a static cache
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper until [done] holds (the app's network and database work runs on its own threads); with
     *  [step], one task at a time. */
    fun waitFor(timeoutMs: Long = 10_000, step: Boolean = false, done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (step && !looper.isIdle) looper.runOneTask() else looper.idle()
            if (done()) return true
            if (!step || looper.isIdle) Thread.sleep(25)
        }
        return false
    }

    /** The texts of the views the user sees, in layout order. */
    fun texts(root: View = activity.window.decorView): List<String> = when {
        !root.isShown -> emptyList()
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        root is TextView && root.text.isNotBlank() -> listOf(root.text.toString())
        else -> emptyList()
    }

    fun waitForText(text: String, timeoutMs: Long = 10_000) = waitFor(timeoutMs) { texts().any { text in it } }

    /** Signs in through the app's own login screen, reached from the History tab's sign-in card. The debug build's
     *  login screen submits by itself once shown: the fields are filled before that runs. */
    fun signIn(phone: String = DemoCredentials.PHONE_UI, password: String = DemoCredentials.PASSWORD) {
        activity.findViewById<View>(R.id.menu_other).performClick()
        check(waitForText("Необходима авторизация")) { texts().toString() }
        click("Войти", idle = false)
        val etPhone = { activity.findViewById<TextView>(R.id.etPhone) }
        check(waitFor(step = true) { etPhone()?.isShown == true }) { texts().toString() }
        etPhone().text = phone
        activity.findViewById<TextView>(R.id.etPassword).text = password
        if (!waitFor(3000) { etPhone()?.isShown != true }) activity.findViewById<View>(R.id.btnLogin).performClick()
        check(waitFor { etPhone()?.isShown != true }) { texts().toString() }
    }

    /** Taps the visible view with [text] (or its clickable parent), then runs the main looper unless [idle] is false. */
    fun click(text: String, idle: Boolean = true) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = find(activity.window.decorView) ?: error("no visible \"$text\" in ${texts()}")
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "\"$text\" is not clickable" }.performClick()
        if (idle) shadowOf(Looper.getMainLooper()).idle()
    }
}
