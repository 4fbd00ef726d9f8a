/*
 * Keeps one snapshot of the active session as JSON in a single app-private file. Each save
 * overwrites it. load gives null when the file is missing or cannot be parsed, and clear deletes
 * it.
 */
package ru.renretro.cai.trails.data.local.session

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActiveSessionCache @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson
) {
    private val file = File(context.filesDir, "session_v2/active_session.json")

    fun save(snapshot: ActiveSessionSnapshot) {
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(snapshot))
    }

    fun load(): ActiveSessionSnapshot? {
        if (!file.exists()) return null
        // Read and parse errors are swallowed here, so a broken file looks the same as having no
        // saved session.
        return runCatching {
            gson.fromJson(file.readText(), ActiveSessionSnapshot::class.java)
        }.getOrNull()
    }

    fun clear() {
        if (file.exists()) {
            file.delete()
        }
    }
}
