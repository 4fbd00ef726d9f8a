/*
 * Runs HeartRateMonitorController on the main looper against dynamic proxies of HealthRingDevice
 * and HealthRingConnection. Every device call is logged in calls and its callback answers at once,
 * so the order of commands after start() and stop() can be compared exactly. Samples arrive
 * through RealDataDispatcher.dispatchFromExternal and reach the listener only while monitoring is
 * on. After stop, a further sample is ignored, the exclusive modes are released with the stop tag,
 * and the last snapshot phase is Idle.
 */
package ru.zendafen.healthring.device

import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zendafen.healthring.connection.HealthRingConnection
import ru.zendafen.healthring.logging.RingDataLogger
import ru.zendafen.healthring.model.RingDataCallback
import ru.zendafen.healthring.model.RingDataResponse
import ru.zendafen.healthring.prefs.HeartRingPreferences

/** Heart monitoring on a ready ring measures, passes its samples on, and on stop releases the ring's modes. */
@RunWith(RobolectricTestRunner::class)
class HeartRateMonitorControllerTest {
    /**
     * Holds method names in call order; releaseExclusiveModes also records its first argument, so
     * the start and stop tags can be told apart.
     */
    private val calls = mutableListOf<String>()

    /** A ready ring that acknowledges every command; sport streaming is refused, so the controller polls. */
    private val device = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HealthRingDevice::class.java)) { _, m, args ->
        calls += m.name + (if (m.name == "releaseExclusiveModes") ":" + args[0] else "")
        // Each callback is invoked synchronously, and its position differs by method: second for
        // sport streaming and for release, third for measurement; the release callback may be
        // null.
        when (m.name) {
            "appRealSportFromDevice" -> (args[1] as RingDataCallback).onResponse(RingDataResponse(1, 0f, null))
            "appStartMeasurement" -> (args[2] as RingDataCallback).onResponse(RingDataResponse(0, 0f, null))
            "releaseExclusiveModes" -> @Suppress("UNCHECKED_CAST") (args[1] as (() -> Unit)?)?.invoke()
        }
        // Because the handler returns null, any device method with a primitive return type would
        // throw NullPointerException through the proxy, so calls to such methods need their own
        // case here.
        null
    } as HealthRingDevice
    /**
     * Only isReady answers, with true; every other method gets null.
     */
    private val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HealthRingConnection::class.java)) { _, m, _ ->
        if (m.name == "isReady") true else null
    } as HealthRingConnection

    @Test
    fun startMeasuresDeliversSamplesAndStopReleasesTheRing() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        RingDataLogger.init(context)
        val samples = mutableListOf<Int>()
        val phases = mutableListOf<HeartMonitorPhase>()
        val controller = HeartRateMonitorController(
            device, connection, HeartRingPreferences(context),
            object : HeartRateMonitorController.Listener {
                override fun onSnapshot(snapshot: HeartMonitorSnapshot) { phases += snapshot.phase }
                override fun onSample(sample: HeartRateSample) { samples += sample.bpm }
                override fun onCycleComplete(summary: HeartRateSample?) = Unit
            },
            Handler(Looper.getMainLooper()),
        )
        val looper = shadowOf(Looper.getMainLooper())

        controller.start()
        // One second of looper time lets the start sequence run its posted steps before the calls
        // are compared.
        looper.idleFor(1, TimeUnit.SECONDS)
        assertTrue(controller.isMonitoring())
        assertEquals(listOf("releaseExclusiveModes:heart_monitor_start", "appRealSportFromDevice", "appStartMeasurement"), calls)

        RealDataDispatcher.dispatchFromExternal(SdkDataTypes.realUploadHeart, mapOf("heartValue" to 72))
        // idle() runs anything the dispatch posted to the main looper before samples is read.
        looper.idle()
        assertEquals(listOf(72), samples)

        controller.stop()
        RealDataDispatcher.dispatchFromExternal(SdkDataTypes.realUploadHeart, mapOf("heartValue" to 90))
        // 40 s of looper time lets any delayed polling or timeouts fire, and samples staying at
        // [72] shows that none of them produced a sample after stop.
        looper.idleFor(40, TimeUnit.SECONDS)
        assertFalse(controller.isMonitoring())
        assertEquals(listOf(72), samples)
        assertEquals("releaseExclusiveModes:heart_monitor_stop", calls.last())
        assertEquals(HeartMonitorPhase.Idle, phases.last())
    }
}
