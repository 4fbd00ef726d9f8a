/*
 * Builds the session-side objects of a Walker by hand for tests, taking the location tracking
 * manager and the health ring manager from the App's Hilt graph through entry points. Fields
 * initialise top to bottom, each using those above it. The recorder and the SyncCoordinator need
 * each other, so the recorder gets lambdas and the coordinator goes into a lateinit field as soon
 * as it is built.
 */
package ru.renretro.cai.trails.data

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.data.adapters.SharedPreferencesSensorStorageAdapter
import ru.renretro.cai.trails.data.local.LocationTrackingServiceEntryPoint
import ru.renretro.cai.trails.di.AppEntryPoint
import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.domain.session.RouteTrackMockSimulator
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager
import ru.renretro.cai.trails.domain.sync.SyncCoordinator
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryRecorder
import ru.renretro.cai.trails.sensors.managers.CallibriHeartRateManager
import ru.renretro.cai.trails.sensors.managers.HeartRateManager
import ru.renretro.cai.trails.sensors.managers.MockHeartRateManager
import ru.renretro.cai.trails.sensors.managers.PolarHeartRateManager
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge
import ru.zendafen.template.data.api.interceptors.LiveNetworkMonitor

/**
 * A [Walker]'s session side as the Hilt modules wire it: monitoring, telemetry recorder and sync loop over its manager;
 * the location tracking manager and the health ring are App's own, from its graph.
 */
class Monitoring(val walker: Walker) {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    val location = EntryPointAccessors.fromApplication(ctx, LocationTrackingServiceEntryPoint::class.java).locationTrackingManager()
    val ble = BleManager(HeartRateManager(CallibriHeartRateManager(), PolarHeartRateManager(ctx),
        EntryPointAccessors.fromApplication(ctx, AppEntryPoint::class.java).healthRingManager(),
        MockHeartRateManager(), SharedPreferencesSensorStorageAdapter(ctx)))
    val bridge = HeartRateServiceBridge(ctx, ble)
    val monitoring = SessionMonitoringManager(ctx, location, RouteTrackMockSimulator(location), bridge, ble)
    /**
     * Set by the also on sync; the recorder reads it through its lambda only when that is called,
     * and a call before sync exists throws UninitializedPropertyAccessException.
     */
    private lateinit var coordinator: SyncCoordinator
    /**
     * walker.manager, monitoring and the coordinator are passed as lambdas, so each is read at the
     * time of use, not captured here.
     */
    val recorder = SessionTelemetryRecorder({ walker.manager }, location, ble, walker.store, { monitoring }, { coordinator })
    val sync = SyncCoordinator(LiveNetworkMonitor(ctx), walker.sync, walker.store, walker.manager, { recorder })
        .also { coordinator = it }
}

/** Runs the main looper (and its clock) until [done] holds; coroutines on Main and network replies meet there. */
fun pumpUntil(timeoutMs: Long = 5_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // done is checked before each round, so a condition already true returns at once. Each round
    // moves the main looper's clock 60 ms forward, running the tasks due by then, and sleeps 5 ms
    // so work on other threads can post its results. Once timeoutMs of wall time has passed, check
    // throws IllegalStateException.
    while (!done()) {
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
        Thread.sleep(5)
    }
}
