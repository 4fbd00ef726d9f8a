/*
 * Runs app startup. It creates the auth manager, loads the v2 session manager from cache, and
 * starts the sync coordinator on the main thread, in that order. HealthRing module setup runs on a
 * separate thread so it does not hold up that path. Timings for both paths are written to the log.
 */
package ru.renretro.cai.trails

import android.os.Handler
import android.os.Looper
import android.util.Log
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.Executors
import ru.renretro.cai.trails.di.AppEntryPoint
import android.app.Application

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()
        // Taken before any startup work so that the posted message below measures the whole
        // main-thread path.
        val appStartNs = System.nanoTime()
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // Trigger singleton creation; HealthRing initialization runs on a background thread.
        entryPoint.authManager()
        entryPoint.sessionManagerV2().hydrateFromCache()
        entryPoint.syncCoordinator().start()
        // One daemon thread named for the task, so a slow HealthRing setup never keeps the process
        // alive by itself.
        val initExecutor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "healthring-init").apply { isDaemon = true }
        }
        initExecutor.execute {
            val startNs = System.nanoTime()
            // Any exception is logged rather than thrown, so a failed module setup cannot crash
            // the app. The timing line below is still logged after a failure.
            runCatching { entryPoint.healthRingManager().ensureModuleReady() }
                .onFailure { error -> Log.e(TAG, "HealthRing init failed", error) }
            val elapsedMs = (System.nanoTime() - startNs) / 1_000_000
            Log.i(TAG, "HealthRing init done in ${elapsedMs}ms")
        }
        // Shutdown still runs the task that is already queued, then lets the thread end.
        initExecutor.shutdown()
        // This runs only after onCreate returns and earlier queued messages are handled, so the
        // logged time covers the whole main-thread startup.
        Handler(Looper.getMainLooper()).post {
            val elapsedMs = (System.nanoTime() - appStartNs) / 1_000_000
            Log.i(TAG, "App.onCreate main path ${elapsedMs}ms")
        }
    }

    companion object {
        private const val TAG = "TrailsApp"
    }
}
