package ru.renretro.cai.trails.data.local

import android.util.Log

/**
 * Краткое сообщение только в logcat для сессии отладки геолокации.
 * В консоли Android Studio фильтр: `CrimeaLocation`
 */
object SessionLocationLog {
    /**
     * Every message shares this tag, so one logcat filter shows the whole session.
     */
    const val TAG = "CrimeaLocation"

    fun i(message: String) {
        Log.i(TAG, message)
    }

    /**
     * The throwable is passed to Log only when one is given.
     */
    fun w(message: String, throwable: Throwable? = null) {
        if (throwable != null) Log.w(TAG, message, throwable) else Log.w(TAG, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        if (throwable != null) Log.e(TAG, message, throwable) else Log.e(TAG, message)
    }
}
