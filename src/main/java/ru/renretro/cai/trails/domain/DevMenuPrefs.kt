/*
 * Exposes the dev-menu switches as Boolean reads and writes backed by the injected
 * SharedPreferences, each stored under its own key from the companion object. Getters read the
 * preferences every time instead of caching, so callers such as SessionTelemetryApiRouter see a
 * change on their next read.
 */
package ru.renretro.cai.trails.domain

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Локальные флаги dev-меню.
 */
@Singleton
class DevMenuPrefs @Inject constructor(
    private val prefs: SharedPreferences,
) {
    /**
     * Like every flag here except isSimulatorBindSessionEnabled, this reads as false until a value
     * has been written.
     */
    var isWalkLogCardEnabled: Boolean
        get() = prefs.getBoolean(KEY_SHOW_WALK_LOG_CARD, false)
        set(value) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following get already returns the new value, and every setter here
            // works this way.
            prefs.edit().putBoolean(KEY_SHOW_WALK_LOG_CARD, value).apply()
        }

    /** Mock API отправки батчей телеметрии. */
    fun useMockTelemetryApi(): Boolean = prefs.getBoolean(KEY_USE_MOCK_TELEMETRY_API, false)

    fun setUseMockTelemetryApi(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_USE_MOCK_TELEMETRY_API, enabled).apply()
    }

    /** Привязка сессии в режиме симулятора. По умолчанию включено. */
    var isSimulatorBindSessionEnabled: Boolean
        get() = prefs.getBoolean(KEY_SIMULATOR_BIND_SESSION, true)
        set(value) {
            prefs.edit().putBoolean(KEY_SIMULATOR_BIND_SESSION, value).apply()
        }

    /** Симуляция GPS. */
    fun useMockLocation(): Boolean = prefs.getBoolean(KEY_USE_MOCK_LOCATION, false)

    fun setUseMockLocation(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_USE_MOCK_LOCATION, enabled).apply()
    }

    /** Эмуляция пульса. */
    fun useMockHeartRate(): Boolean = prefs.getBoolean(KEY_USE_MOCK_HEART_RATE, false)

    fun setUseMockHeartRate(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_USE_MOCK_HEART_RATE, enabled).apply()
    }

    /**
     * Чтение пульса во время сессии.
     * По умолчанию выключено.
     */
    var isSessionHeartRateEnabled: Boolean
        get() = prefs.getBoolean(KEY_SESSION_HEART_RATE_ENABLED, false)
        set(value) {
            prefs.edit().putBoolean(KEY_SESSION_HEART_RATE_ENABLED, value).apply()
        }

    /**
     * Renaming any of these strings leaves earlier saved values unread, and those flags fall back
     * to their defaults.
     */
    private companion object {
        const val KEY_SHOW_WALK_LOG_CARD = "DEV_SHOW_WALK_LOG_CARD"
        const val KEY_USE_MOCK_TELEMETRY_API = "DEV_USE_MOCK_TELEMETRY_API_V2"
        const val KEY_SIMULATOR_BIND_SESSION = "DEV_SIMULATOR_BIND_SESSION"
        const val KEY_USE_MOCK_LOCATION = "DEV_USE_MOCK_LOCATION"
        const val KEY_USE_MOCK_HEART_RATE = "DEV_USE_MOCK_HEART_RATE"
        const val KEY_SESSION_HEART_RATE_ENABLED = "DEV_SESSION_HEART_RATE_ENABLED"
    }
}
