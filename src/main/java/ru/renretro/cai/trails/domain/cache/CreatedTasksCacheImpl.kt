/*
 * Each CreatedTask is stored as its own JSON file, named by its requestUUID, in a "created_tasks"
 * folder under the app cache directory and serialised with the injected Gson. Every method first
 * resolves that folder through getTasksCacheFolder, which creates it if it is missing.
 * addCreatedTask rejects a task whose file already exists, while updateCreatedTask creates or
 * overwrites the file.
 */
package ru.renretro.cai.trails.domain.cache

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.renretro.cai.trails.domain.models.CreatedTask

@Singleton
class CreatedTasksCacheImpl @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val gson: Gson
): CreatedTasksCache {

    /**
     * Every read and write reaches the folder through here, so it exists before any listing or
     * file creation.
     */
    private fun getTasksCacheFolder() : File {
        val cacheFolder = File(applicationContext.cacheDir, "created_tasks")
        if(!cacheFolder.exists()){
            cacheFolder.mkdir()
        }
        return cacheFolder
    }

    private fun getFileByTaskUuid(uuid: UUID) : File {
        return File(getTasksCacheFolder(), "$uuid.json")
    }

    override suspend fun getCreatedTasks(): List<CreatedTask> {
        // listFiles gives null if the folder cannot be listed, which the elvis turns into an empty
        // list; files without the json extension are skipped.
        return getTasksCacheFolder().listFiles()?.toList()?.mapNotNull {
            if (it.extension == "json") {
                gson.fromJson(it.readText(), CreatedTask::class.java)
            } else null
        } ?: emptyList()
    }

    override suspend fun getCreatedTaskByUuid(uuid: UUID): CreatedTask {
        val taskFile = getFileByTaskUuid(uuid)
        // File.readText throws if no file exists for this uuid.
        return gson.fromJson(taskFile.readText(), CreatedTask::class.java)
    }

    override suspend fun addCreatedTask(newTask: CreatedTask) {
        val newTaskFile = getFileByTaskUuid(newTask.requestUUID)
        // error throws IllegalStateException, so a duplicate requestUUID never overwrites the
        // stored task.
        if(newTaskFile.exists()){
            error("Такая задача уже есть???")
        }
        withContext(Dispatchers.IO) {
            newTaskFile.createNewFile()
        }
        newTaskFile.writeText(gson.toJson(newTask))
    }

    override suspend fun updateCreatedTask(newTask: CreatedTask) {
        val taskFile = getFileByTaskUuid(newTask.requestUUID)
        withContext(Dispatchers.IO){
            // createNewFile does nothing when the file already exists, so this path both creates
            // new tasks and overwrites existing ones.
            taskFile.createNewFile()
            taskFile.writeText(gson.toJson(newTask))
        }
    }
}
