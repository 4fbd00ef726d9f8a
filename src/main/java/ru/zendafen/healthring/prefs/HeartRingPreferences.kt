/*
 * Persists the heart polling interval and the monitor session flags in a private SharedPreferences
 * file obtained from the application context. Interval writes made here go through the companion
 * clamp, so they stay between 15 and 300 seconds. Reading a missing key yields 30 seconds.
 */
package ru.zendafen.healthring.prefs

import android.content.Context
import android.content.SharedPreferences

class HeartRingPreferences(context: Context) {
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getHeartPollIntervalSec(): Int =
        prefs.getInt(KEY_HEART_POLL_INTERVAL_SEC, DEFAULT_HEART_POLL_INTERVAL_SEC)

    /**
     * Multiplies by a Long so the result is computed as a Long, e.g. 30 becomes 30000L.
     */
    fun getHeartPollIntervalMs(): Long = getHeartPollIntervalSec() * 1000L

    /**
     * Returns the value actually stored so callers can show it, e.g. 5 is saved as 15 and 1000 as
     * 300.
     */
    fun setHeartPollIntervalSec(seconds: Int): Int {
        val clamped = clampHeartPollIntervalSec(seconds)
        prefs.edit().putInt(KEY_HEART_POLL_INTERVAL_SEC, clamped).apply()
        return clamped
    }

    fun isHeartMonitorSessionActive(): Boolean = prefs.getBoolean(KEY_HEART_MONITOR_SESSION_ACTIVE, false)

    fun isHeartMonitorDeviceAuto(): Boolean = prefs.getBoolean(KEY_HEART_MONITOR_DEVICE_AUTO, false)

    fun setHeartMonitorSessionActive(active: Boolean, deviceAuto: Boolean = false) {
        // Both keys are written in one edit, and the device-auto flag is stored as true only while
        // the session is active, so deactivating always clears it.
        prefs.edit()
            .putBoolean(KEY_HEART_MONITOR_SESSION_ACTIVE, active)
            .putBoolean(KEY_HEART_MONITOR_DEVICE_AUTO, active && deviceAuto)
            .apply()
    }

    companion object {
        const val PREFS_NAME = "healthring_prefs"
        const val KEY_HEART_POLL_INTERVAL_SEC = "heart_poll_interval_sec"
        const val KEY_HEART_MONITOR_SESSION_ACTIVE = "heart_monitor_session_active"
        const val KEY_HEART_MONITOR_DEVICE_AUTO = "heart_monitor_device_auto"
        const val DEFAULT_HEART_POLL_INTERVAL_SEC = 30
        const val MIN_HEART_POLL_INTERVAL_SEC = 15
        const val MAX_HEART_POLL_INTERVAL_SEC = 300

        fun clampHeartPollIntervalSec(seconds: Int): Int =
            seconds.coerceIn(MIN_HEART_POLL_INTERVAL_SEC, MAX_HEART_POLL_INTERVAL_SEC)
    }
}
