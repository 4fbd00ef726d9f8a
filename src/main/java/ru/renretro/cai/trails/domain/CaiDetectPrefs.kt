/*
 * Stores and reads a single dev key string in the injected SharedPreferences, and returns "NONE"
 * when nothing has been saved.
 */
package ru.renretro.cai.trails.domain

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CaiDetectPrefs @Inject constructor(
    private val prefs: SharedPreferences
) {
    private companion object {
        private const val CAI_PREFS_NAME = "CAI_PREFS_NAME"
        private const val CAI_PREFS_DEV_KEY = "CAI_PREFS_DEV_KEY"
    }

    fun getDevKey(): String = prefs.getString(CAI_PREFS_DEV_KEY, "NONE") ?: "NONE"

    /**
     * With commit = true the write finishes on disk before setDevKey returns, unlike the apply()
     * used elsewhere.
     */
    fun setDevKey(newDevKey: String) = prefs.edit(
        commit = true
    ) {
        putString(CAI_PREFS_DEV_KEY, newDevKey)
    }
}
