/*
 * Persists two lists, route history entries and saved routes, as JSON arrays in two files under
 * the app's internal files directory, using Gson for serialization. Every public method is a
 * suspend function that does its file work on the IO dispatcher and returns a Result instead of
 * throwing. Add, update and delete operations each load the whole list, change it in memory and
 * write the whole list back through the matching save method. A failed read therefore stops the
 * write. New records with id 0 get the current maximum id plus one.
 */
package ru.renretro.cai.trails.data.local.json

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.renretro.cai.trails.domain.models.SavedRoute
import ru.renretro.cai.trails.domain.models.UserRouteHistory

/**
 * JSON-файлы для хранения данных
 */
@Singleton
class JsonStorage @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson
) {
    
    /**
     * The file properties are getter-only with no backing field and depend only on context, so
     * reading them here, above their declarations, already yields the final paths.
     */
    init {
        // Создаем необходимые директории при инициализации
        try {
            // mkdirs creates the history and saved_routes folders. If a folder is still missing
            // later, writeText throws and the save methods report it as a failed Result.
            historyFile.parentFile?.mkdirs()
            savedRoutesFile.parentFile?.mkdirs()
            Log.d("JsonStorage", "Директория истории: ${historyFile.parentFile?.absolutePath}")
            Log.d("JsonStorage", "Файл истории: ${historyFile.absolutePath}")
            Log.d("JsonStorage", "Директория сохраненных маршрутов: ${savedRoutesFile.parentFile?.absolutePath}")
            Log.d("JsonStorage", "Файл сохраненных маршрутов: ${savedRoutesFile.absolutePath}")
        } catch (e: Exception) {
            // Any exception during setup is only logged, so constructing the singleton does not
            // fail because of the file system.
            Log.e("JsonStorage", "Ошибка создания директории: ${e.message}", e)
        }
    }

    /**
     * Directory and file names are joined as relative paths under context.filesDir, giving
     * filesDir/history/user_route_history.json and filesDir/saved_routes/saved_routes.json.
     */
    companion object {
        private const val HISTORY_DIR = "history"
        private const val HISTORY_FILE = "user_route_history.json"
        private const val SAVED_ROUTES_DIR = "saved_routes"
        private const val SAVED_ROUTES_FILE = "saved_routes.json"
    }

    // ========== История маршрутов ==========
    
    private val historyFile: File
        get() = File(context.filesDir, "$HISTORY_DIR/$HISTORY_FILE")

    /**
     * Serializes the whole list and overwrites the file with writeText, so the passed list becomes
     * the complete stored history. An empty list is written as an empty JSON array.
     */
    suspend fun saveHistory(history: List<UserRouteHistory>): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                Log.d("JsonStorage", "Сохранение истории: ${history.size} записей")
                val json = gson.toJson(history)
                historyFile.writeText(json)
                Log.d("JsonStorage", "История успешно сохранена в файл: ${historyFile.absolutePath}")
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Log.e("JsonStorage", "Ошибка сохранения истории: ${e.message}", e)
            Result.failure(e)
        }

    /**
     * A missing file or one holding only whitespace counts as an empty history rather than an
     * error. Malformed JSON makes Gson throw, which becomes a failed Result.
     */
    suspend fun loadHistory(): Result<List<UserRouteHistory>> = 
        try {
            withContext(Dispatchers.IO) {
                if (!historyFile.exists()) {
                    Log.d("JsonStorage", "Файл истории не существует, возвращаем пустой список")
                    return@withContext Result.success(emptyList())
                }
                
                val json = historyFile.readText()
                if (json.isBlank()) {
                    Log.d("JsonStorage", "Файл истории пуст, возвращаем пустой список")
                    return@withContext Result.success(emptyList())
                }
                
                Log.d("JsonStorage", "Загрузка истории из файла, размер JSON: ${json.length} символов")
                // The TypeToken keeps the generic element type at runtime, so Gson builds
                // UserRouteHistory objects rather than generic maps.
                val type = object : TypeToken<List<UserRouteHistory>>() {}.type
                // Gson returns null when the text is the JSON literal null, which the next lines
                // turn into an empty list.
                val history: List<UserRouteHistory>? = gson.fromJson(json, type)
                Log.d("JsonStorage", "Загружено записей: ${history?.size ?: 0}")
                Result.success(history ?: emptyList())
            }
        } catch (e: Exception) {
            Log.e("JsonStorage", "Ошибка загрузки истории: ${e.message}", e)
            Result.failure(e)
        }

    suspend fun addHistoryEntry(entry: UserRouteHistory): Result<UserRouteHistory> =
        try {
            withContext(Dispatchers.IO) {
                Log.d("JsonStorage", "Добавление записи в историю: routeId=${entry.route.id}, userId=${entry.userId}")
                // A load failure is returned to the caller, so the stored history is not replaced.
                val currentHistory = loadHistory().getOrElse { return@withContext Result.failure(it) }
                Log.d("JsonStorage", "Текущая история: ${currentHistory.size} записей")
                // При создании новой записи id = 0, поэтому генерируем новый id и ставим isSynced = false
                val newEntry = if (entry.id == 0L) {
                    // With stored ids 3 and 7 the new id is 8, and with an empty history it is 1.
                    // Ids freed by deletions below the maximum are not reused.
                    val newId = (currentHistory.maxOfOrNull { it.id } ?: 0L) + 1
                    Log.d("JsonStorage", "Сгенерирован ID: $newId")
                    entry.copy(id = newId, isSynced = false)
                } else {
                    // Несинхронизированная запись копируется, синхронизированная сохраняется как есть
                    if (!entry.isSynced) {
                        // Both branches keep the isSynced value the entry already has, so only the
                        // zero-id path forces it to false.
                        entry.copy(isSynced = false)
                    } else {
                        entry
                    }
                }
                Log.d("JsonStorage", "Новая запись: id=${newEntry.id}, segmentProgress=${newEntry.segmentProgress?.size ?: 0}")
                // The entry is appended without checking its id against the stored ones, so a
                // nonzero id already present yields two records with that id.
                val updatedHistory = currentHistory + newEntry
                // saveHistory switches to the IO dispatcher itself, and nesting withContext on the
                // same dispatcher just continues there.
                val result = saveHistory(updatedHistory)
                if (result.isSuccess) {
                    Log.d("JsonStorage", "Запись успешно добавлена в историю")
                }
                result.exceptionOrNull()?.let {
                    Log.e("JsonStorage", "Ошибка сохранения записи: ${it.message}", it)
                }
                // Converts the Result<Unit> from saving into a Result carrying the entry with its
                // final id, so callers learn any generated id.
                if (result.isSuccess) {
                    Result.success(newEntry)
                } else {
                    Result.failure(result.exceptionOrNull() ?: Exception("Неизвестная ошибка сохранения"))
                }
            }
        } catch (e: Exception) {
            Log.e("JsonStorage", "Ошибка добавления записи: ${e.message}", e)
            Result.failure(e)
        }

    /**
     * Replaces every stored entry whose id equals entry.id. If none matches, the list is rewritten
     * unchanged and the call still succeeds with the passed entry.
     */
    suspend fun updateHistoryEntry(entry: UserRouteHistory): Result<UserRouteHistory> =
        try {
            withContext(Dispatchers.IO) {
                val currentHistory = loadHistory().getOrElse { return@withContext Result.failure(it) }
                val updatedHistory = currentHistory.map { if (it.id == entry.id) entry else it }
                // onFailure with the labeled return leaves the withContext block with the save
                // error, so success is returned only after the file was written.
                saveHistory(updatedHistory).onFailure { return@withContext Result.failure(it) }
                Result.success(entry)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Removes all entries with the given id. An unknown id leaves the content unchanged and still
     * returns success.
     */
    suspend fun deleteHistoryEntry(historyId: Long): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                val currentHistory = loadHistory().getOrElse { return@withContext Result.failure(it) }
                val updatedHistory = currentHistory.filter { it.id != historyId }
                saveHistory(updatedHistory).onFailure { return@withContext Result.failure(it) }
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun getHistoryByUserId(userId: Long): Result<List<UserRouteHistory>> =
        try {
            // There is no withContext here because loadHistory switches to the IO dispatcher
            // itself, and the filter runs in memory. A load failure is returned as a failure.
            val allHistory = loadHistory().getOrThrow()
            // Filtering keeps the stored order, in which newly added entries sit at the end
            // because additions append.
            val userHistory = allHistory.filter { it.userId == userId }
            Result.success(userHistory)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Clearing writes an empty JSON array instead of deleting the file, so later loads parse it to
     * an empty list.
     */
    suspend fun clearAllHistory(): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                Log.d("JsonStorage", "Очистка всей истории маршрутов")
                val emptyHistory = emptyList<UserRouteHistory>()
                val result = saveHistory(emptyHistory)
                if (result.isSuccess) {
                    Log.d("JsonStorage", "История успешно очищена")
                }
                result.exceptionOrNull()?.let {
                    Log.e("JsonStorage", "Ошибка очистки истории: ${it.message}", it)
                }
                // The save Result is passed through unchanged after logging.
                result
            }
        } catch (e: Exception) {
            Log.e("JsonStorage", "Ошибка очистки истории: ${e.message}", e)
            Result.failure(e)
        }

    // ========== Сохраненные маршруты ==========
    
    private val savedRoutesFile: File
        get() = File(context.filesDir, "$SAVED_ROUTES_DIR/$SAVED_ROUTES_FILE")

    /**
     * Same full overwrite as saveHistory, applied to the saved routes file.
     */
    suspend fun saveRoutes(routes: List<SavedRoute>): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                Log.d("JsonStorage", "Сохранение маршрутов: ${routes.size} записей")
                val json = gson.toJson(routes)
                savedRoutesFile.writeText(json)
                Log.d("JsonStorage", "Маршруты успешно сохранены")
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Log.e("JsonStorage", "Ошибка сохранения маршрутов: ${e.message}", e)
            Result.failure(e)
        }

    /**
     * Works like loadHistory: a missing or blank file gives an empty list, and unparsable content
     * gives a failure.
     */
    suspend fun loadRoutes(): Result<List<SavedRoute>> =
        try {
            withContext(Dispatchers.IO) {
                if (!savedRoutesFile.exists()) {
                    Log.d("JsonStorage", "Файл маршрутов не существует, возвращаем пустой список")
                    return@withContext Result.success(emptyList())
                }
                
                val json = savedRoutesFile.readText()
                if (json.isBlank()) {
                    Log.d("JsonStorage", "Файл маршрутов пуст, возвращаем пустой список")
                    return@withContext Result.success(emptyList())
                }
                
                val type = object : TypeToken<List<SavedRoute>>() {}.type
                val routes: List<SavedRoute>? = gson.fromJson(json, type)
                Log.d("JsonStorage", "Загружено маршрутов: ${routes?.size ?: 0}")
                Result.success(routes ?: emptyList())
            }
        } catch (e: Exception) {
            Log.e("JsonStorage", "Ошибка загрузки маршрутов: ${e.message}", e)
            Result.failure(e)
        }

    /**
     * Uses the same max-plus-one id rule as history entries; for example, stored ids 2 and 5 give
     * 6. Routes have no sync flag to reset, and a nonzero id is appended as given.
     */
    suspend fun addRoute(route: SavedRoute): Result<SavedRoute> =
        try {
            withContext(Dispatchers.IO) {
                val currentRoutes = loadRoutes().getOrElse { return@withContext Result.failure(it) }
                val newRoute = if (route.id == 0L) {
                    val newId = (currentRoutes.maxOfOrNull { it.id } ?: 0L) + 1
                    route.copy(id = newId)
                } else {
                    route
                }
                val updatedRoutes = currentRoutes + newRoute
                val result = saveRoutes(updatedRoutes)
                if (result.isSuccess) {
                    Result.success(newRoute)
                } else {
                    Result.failure(result.exceptionOrNull() ?: Exception("Неизвестная ошибка сохранения"))
                }
            }
        } catch (e: Exception) {
            Log.e("JsonStorage", "Ошибка добавления маршрута: ${e.message}", e)
            Result.failure(e)
        }

    /**
     * Removes every route with routeId and returns the save Result directly, so an unknown id
     * still succeeds.
     */
    suspend fun deleteRoute(routeId: Long): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                val currentRoutes = loadRoutes().getOrElse { return@withContext Result.failure(it) }
                val updatedRoutes = currentRoutes.filter { it.id != routeId }
                saveRoutes(updatedRoutes)
            }
        } catch (e: Exception) {
            Log.e("JsonStorage", "Ошибка удаления маршрута: ${e.message}", e)
            Result.failure(e)
        }
}
