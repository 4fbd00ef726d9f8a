package ru.renretro.cai.trails

import android.Manifest
import android.app.Application
import android.app.Service
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

/** What the phone does for the app in the sensor and dev-tool tests: its permissions, Bluetooth and services. */
object Device {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The user has allowed the sensor, notification and location permissions, and Bluetooth is on. */
    fun allowSensorsAndLocation() {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
    }

    /** Android creates the service and hands its binder to whoever binds it (Robolectric runs no service by itself). */
    fun <S : Service> host(type: Class<S>): ServiceController<S> {
        val controller = Robolectric.buildService(type).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, type), ComponentName(app, type), controller.get().onBind(Intent(app, type)),
        )
        return controller
    }
}

/** Like [AppScreen.waitFor], with the main looper's clock keeping pace (the app's delays and timeouts run on it). */
fun AppScreen.pace(timeoutMs: Long = 20_000, done: () -> Boolean) = waitFor(timeoutMs) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
    done()
}

/** The shown view with this id (the tabs keep their screens, and several screens use the same ids). */
fun <V : View> AppScreen.shown(id: Int): V? {
    fun find(v: View): View? = when {
        !v.isShown -> null
        v.id == id -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    @Suppress("UNCHECKED_CAST")
    return find(activity.window.decorView) as V?
}

/** A tap on a view the user can tap (shown and enabled). */
fun AppScreen.tap(id: Int) {
    val view = shown<View>(id) ?: error("no ${activity.resources.getResourceEntryName(id)} shown: ${texts()}")
    check(view.isShown && view.isEnabled) { "${activity.resources.getResourceEntryName(id)} cannot be tapped: ${texts()}" }
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the Profile tab (signed in) and taps one of its items, scrolling the list to it. */
fun AppScreen.openProfileItem(text: String) {
    tap(R.id.menu_profile)
    check(waitFor { (shown<RecyclerView>(R.id.items)?.adapter?.itemCount ?: 0) > 2 }) { texts().toString() }
    val list = shown<RecyclerView>(R.id.items)!!
    for (at in 0 until list.adapter!!.itemCount) {
        if (texts().contains(text)) break
        list.scrollToPosition(at)
        waitFor(1_000) { texts().contains(text) }
    }
    click(text)
}

/** The open dialog's list (a chooser): its labels, and a tap on the one containing [label]. */
fun chooserItems(): List<String> {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    check(dialog.isShowing) { "no chooser open" }
    val list = dialog.listView
    return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
}

/** A tap on the text [label] in the latest dialog's window (a bottom sheet chooser). */
fun tapInDialog(label: String) {
    fun find(v: View): View? = when {
        v is android.widget.TextView && v.text.toString() == label -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v = find(ShadowDialog.getLatestDialog().window!!.decorView) ?: error("no \"$label\" in the dialog")
    while (!v.isClickable) v = v.parent as View
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun chooseInDialog(label: String) {
    val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
    val at = chooserItems().indexOfFirst { label in it }
    check(at >= 0) { "no \"$label\" in ${chooserItems()}" }
    list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
    shadowOf(Looper.getMainLooper()).idle()
}
