package ru.renretro.cai.trails.presentation.screens.session.v2

import android.Manifest
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.random.Random
import org.osmdroid.util.GeoPoint
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.pace
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.di.AppEntryPoint
import ru.renretro.cai.trails.presentation.screens.general.MainActivity
import dagger.hilt.android.EntryPointAccessors
import ru.renretro.cai.trails.data.local.LocationTrackingService

/** A common phone's screen (the session map's fit leaves a 64 px border on each side, more than a default-sized map holds). */
const val PHONE = "w393dp-h851dp-xxhdpi"

/** A fresh account on the shared backend, registered as the app's registration screen does. */
class Account {
    val phone = "8977" + Random.nextInt(1_000_000, 9_999_999)
    private val token = JSONObject(call("api/v1/auth/register", """{"phone":"$phone","password":"secret","name":"Ходок"}"""))
        .getJSONObject("response").getString("accessToken")

    /** The account's walks as the server lists them. */
    fun history() = JSONObject(call("api/v1/history")).getJSONArray("response")

    private fun call(path: String, body: String? = null): String {
        val http = URL(System.getProperty("trails.baseUrl") + path).openConnection() as HttpURLConnection
        if (body != null) {
            http.doOutput = true
            http.setRequestProperty("Content-Type", "application/json")
            http.outputStream.use { it.write(body.toByteArray()) }
        } else http.setRequestProperty("Authorization", "Bearer $token")
        return http.inputStream.use { it.readBytes().decodeToString() }
    }
}

/** The app of the manifest on a phone with location allowed, its tracking service ready, signed in as a fresh account. */
class Phone(locationOn: Boolean = true, signedIn: Boolean = true) {
    init {
        allowLocation(locationOn)
        online(true)
    }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    val app = AppScreen(activity.get())
    val service = TrackingService()
    val graph: AppEntryPoint = EntryPointAccessors.fromApplication(activity.get(), AppEntryPoint::class.java)
    val session get() = graph.sessionManagerV2().activeSessionFlow.value

    val account = Account()

    init { if (signedIn) signIn() }

    fun signIn() = app.signIn(account.phone, "secret")

    fun tab(id: Int) = app.activity.findViewById<View>(id).performClick()

    /** Park landing → «Малый круг» → medical mode → «Начать прохождение»: the readiness screen once it has checked. */
    fun openReadiness(status: String = "Готово") {
        tab(R.id.menu_main)
        check(app.waitForText("Малый круг")) { app.texts() }
        app.click("Малый круг")
        check(app.waitForText("Медицинские (1)")) { app.texts() }
        app.click("Медицинские (1)")
        check(app.waitForText("Лечебная ходьба")) { app.texts() }
        app.click("Лечебная ходьба")
        app.click("Начать прохождение")
        check(app.waitForText(status)) { app.texts() }
    }

    /** From the readiness screen: «Начать», then «Продолжить» without a sensor. */
    fun start() {
        app.click("Начать")
        app.tapInDialog("Продолжить")
    }
}

/** The phone's network: on, it reaches the internet (Robolectric's default network lacks that capability). */
fun online(on: Boolean) {
    val cm = shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java))
    if (!on) return cm.setActiveNetworkInfo(null)
    cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
        true, NetworkInfo.State.CONNECTED))
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    cm.setNetworkCapabilities(ApplicationProvider.getApplicationContext<Application>()
        .getSystemService(ConnectivityManager::class.java).activeNetwork, internet)
}

/** Location allowed and on, as the readiness screen asks. */
fun allowLocation(on: Boolean = true) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
    setLocation(on)
}

/** The phone's location setting (GPS and network providers). */
fun setLocation(on: Boolean) {
    val lm = shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java))
    lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
    lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
}

/**
 * The tracking service as the system runs it for the app: created once, its binder handed to whoever binds it, and each
 * start the app asks for delivered to it (Robolectric only records those).
 */
class TrackingService {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    val controller = Robolectric.buildService(LocationTrackingService::class.java).create()
    private var startId = 0

    init {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationTrackingService::class.java),
            controller.get().onBind(Intent(app, LocationTrackingService::class.java)))
    }

    /** Delivers the starts the app asked for; returns how many there were. */
    fun deliverStarts(): Int {
        var n = 0
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return n
            if (intent.component?.className == LocationTrackingService::class.java.name) {
                controller.withIntent(intent).startCommand(0, ++startId); n++
            }
        }
    }
}

/** A GPS fix through the system location manager, as the device reports one. */
fun fix(lat: Double, lon: Double) {
    val lm = ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java)
    shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
}

/** Walks on from the route's start at a walker's pace (about 1.4 m/s), a fix every 1.1 s; returns the points. */
fun AppScreen.walk(count: Int, from: Int = 0): List<GeoPoint> =
    (from until from + count).map { GeoPoint(45.1320 - it * 0.00001, 33.5870 + it * 0.00001) }
        .onEach {
            fix(it.latitude, it.longitude)
            waitFor(1_100) { false }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))   // the fixes' clock
        }

/** Waits until [text] shows, the main looper's clock running as a device's does, failing with what the screen shows instead. */
fun AppScreen.see(text: String, timeoutMs: Long = 10_000) =
    check(pace(timeoutMs) { texts().any { text in it } }) { "no \"$text\" in ${texts()}" }

/** The length of a walked line, as far as the device measures it. */
fun List<GeoPoint>.metres() = zipWithNext().sumOf { (a, b) ->
    FloatArray(1).also { Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, it) }[0].toDouble()
}

fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

fun AppScreen.dialogTexts(): List<String> = shownDialog()?.let { texts(it.window!!.decorView) }.orEmpty()

/** Taps the visible view showing [text] in the open dialog (or its clickable parent). */
fun AppScreen.tapInDialog(text: String) {
    fun find(v: View): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v = shownDialog()?.window?.decorView?.let(::find) ?: error("no \"$text\" in dialog ${dialogTexts()}")
    while (!v.isClickable) v = v.parent as View
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The phone's way to the backend: a relay (an HTTP proxy the app's clients pick up as the system's) that the test can
 * cut, making the server unreachable with the network off, and restore.
 */
object Relay : ProxySelector() {
    private val server = URI(System.getProperty("trails.baseUrl"))
    private val sockets = CopyOnWriteArrayList<Socket>()
    private var listener: ServerSocket? = null
    private var port = 0

    /** Opens the relay (before any App: the app's clients take the system's proxy when they are built). */
    fun open() {
        if (listener?.isClosed == false) return
        val s = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port)) }
        port = s.localPort
        listener = s
        thread(isDaemon = true) {
            while (true) {
                val phone = runCatching { s.accept() }.getOrNull() ?: break
                val backend = Socket(server.host, server.port)
                sockets += listOf(phone, backend)
                pipe(phone, backend); pipe(backend, phone)
            }
        }
    }

    fun close() {
        listener?.close()
        sockets.forEach { it.close() }
        sockets.clear()
    }

    /** The network off and the backend out of reach. */
    fun cut() {
        online(false)
        close()
    }

    fun restore() {
        open()
        online(true)
    }

    private fun pipe(from: Socket, to: Socket) = thread(isDaemon = true) {
        runCatching { from.getInputStream().copyTo(to.getOutputStream()) }
        runCatching { to.shutdownOutput() }
    }

    override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), port)))
    override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) = Unit
}
