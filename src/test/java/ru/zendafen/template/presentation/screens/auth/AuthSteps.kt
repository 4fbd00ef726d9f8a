package ru.zendafen.template.presentation.screens.auth

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.EntryPointAccessors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.di.AppEntryPoint
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder

/** Steps of the auth tests: typing into a screen's fields, a fresh server account, the app's stored tokens. */
fun AppScreen.type(id: Int, text: String) {
    activity.findViewById<TextView>(id).text = text
}

/** A tap: a disabled view takes none. */
fun AppScreen.tap(id: Int) = activity.findViewById<View>(id).let { it.isEnabled && it.performClick() }

/** Lets [ms] of the app's clock pass (delayed work: scrolling, the snack's timeout). */
fun AppScreen.idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Waits for the login screen, then out the debug build's demo auto-login and its snack. */
fun AppScreen.onLogin() {
    check(waitFor { activity.findViewById<View>(R.id.etPhone)?.isShown == true }) { texts().toString() }
    waitFor(2000) { false }
    idleFor(3100)
}

/** The login screen, reached from the History tab's sign-in card. */
fun AppScreen.openLogin() {
    tap(R.id.menu_other)
    check(waitForText("Необходима авторизация")) { texts().toString() }
    click("Войти")
    onLogin()
}

fun AppScreen.logIn(phone: String, password: String) {
    type(R.id.etPhone, phone)
    type(R.id.etPassword, password)
    tap(R.id.btnLogin)
}

/** Scrolls the Profile tab's list to its end, as the user does to reach its last items. */
fun AppScreen.scrollProfileToEnd() {
    val items = activity.findViewById<RecyclerView>(R.id.items)
    items.smoothScrollToPosition(items.adapter!!.itemCount - 1)
    idleFor(2000)
}

/** Registers a fresh account on the server; returns its phone as the user types it (8XXXXXXXXXX). */
fun newAccount(name: String, password: String): String {
    val phone = "89" + (100000000 + (Math.random() * 899999999).toLong())
    val body = """{"phone":"$phone","password":"$password","name":"$name"}""".toRequestBody("application/json".toMediaType())
    val url = System.getProperty("trails.baseUrl") + "api/v1/auth/register"
    OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().use { check(it.isSuccessful) }
    return phone
}

/** The app's token store (the AuthManager's own). */
fun AppScreen.tokens(): AuthTokenHolder {
    val am = EntryPointAccessors.fromApplication(activity.application, AppEntryPoint::class.java).authManager()
    return am.javaClass.getDeclaredField("authTokenHolder").apply { isAccessible = true }.get(am) as AuthTokenHolder
}
