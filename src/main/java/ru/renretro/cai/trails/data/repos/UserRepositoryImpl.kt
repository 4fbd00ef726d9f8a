/*
 * Serves a user's route history from local JSON storage, running each operation on the IO
 * dispatcher and turning any thrown exception into a logged Result.failure. Reads load the user's
 * whole history from JsonStorage and then sort, page, group, filter or aggregate it in memory.
 * Writes delegate to JsonStorage and use getOrThrow, so storage failures reach the surrounding
 * catch. syncHistory pushes unsynced entries to RouteHistoryService one at a time, downloads the
 * server history and persists the result of mergeHistory; saveHistoryEntryToServer sends a single
 * entry on its own.
 */
package ru.renretro.cai.trails.data.repos

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.renretro.cai.trails.data.local.json.JsonStorage
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.RouteHistoryService
import ru.renretro.cai.trails.domain.models.RouteCompletionStatus
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.renretro.cai.trails.domain.models.UserRouteHistoryGroup
import ru.renretro.cai.trails.domain.repos.UserRepository
import ru.renretro.cai.trails.domain.repos.UserRouteStatistics

/**
 * Keeps no state beyond the two injected collaborators, so every call reads fresh data from
 * jsonStorage and call order matters only through what storage holds.
 */
@Singleton
class UserRepositoryImpl @Inject constructor(
    internal val jsonStorage: JsonStorage,
    internal val routeHistoryService: RouteHistoryService
) : UserRepository {

    override suspend fun getUserRouteHistory(
        userId: Long,
        limit: Int,
        offset: Int
    ): Result<List<UserRouteHistory>> {
        return try {
            withContext(Dispatchers.IO) {
                // A failed storage read is treated as an empty history, so the caller gets a
                // successful empty list rather than a failure.
                val allHistory = jsonStorage.getHistoryByUserId(userId).getOrElse { emptyList() }
                // Paging is newest first: with 10 entries, offset 4 and limit 3 return the 5th to
                // 7th newest. A negative offset or limit makes drop or take throw
                // IllegalArgumentException, which the catch returns as a failure.
                val filteredHistory = allHistory
                    .sortedByDescending { it.completedAt }
                    .drop(offset)
                    .take(limit)
                Result.success(filteredHistory)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading history", e)
            Result.failure(e)
        }
    }

    override suspend fun getUserRouteHistoryGrouped(
        userId: Long,
        limit: Int,
        offset: Int
    ): Result<List<UserRouteHistoryGroup>> {
        return try {
            withContext(Dispatchers.IO) {
                val allHistory = jsonStorage.getHistoryByUserId(userId).getOrElse { emptyList() }
                val filteredHistory = allHistory
                    .sortedByDescending { it.completedAt }
                    .drop(offset)

                // Offset counts single entries but limit counts day groups. Offset 2 skips the two
                // newest entries even when that splits a day, and limit 3 then keeps the three
                // newest days with all their remaining entries. Each group's date is that day's
                // midnight.
                val grouped = filteredHistory
                    .groupBy { it.completedAt.toLocalDate() }
                    .map { (date, routes) ->
                        UserRouteHistoryGroup(
                            date = date.atStartOfDay(),
                            routes = routes.sortedByDescending { it.completedAt }
                        )
                    }
                    .sortedByDescending { it.date }
                    .take(limit)

                Result.success(grouped)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading grouped history", e)
            Result.failure(e)
        }
    }

    override suspend fun getUserRouteStatistics(userId: Long): Result<UserRouteStatistics> {
        return try {
            withContext(Dispatchers.IO) {
                val userHistory = jsonStorage.getHistoryByUserId(userId).getOrElse { emptyList() }
                val completedRoutes =
                    userHistory.filter { it.status == RouteCompletionStatus.COMPLETED }

                // totalRoutes and favoriteZone use entries of every status, while the distance,
                // duration, rating and extreme fields use only COMPLETED ones. A missing distance
                // or duration adds 0. Ratings 4 and 5 average to 4.5, and an empty rating list
                // averages to NaN, which becomes 0.0. On a tie, favoriteZone takes the first zone
                // encountered in storage order. An empty history gives "". longestRoute and
                // fastestRoute are null when nothing is completed. fastestRoute is Long.MAX_VALUE
                // when every completed entry lacks a duration.
                val statistics = UserRouteStatistics(
                    totalRoutes = userHistory.size,
                    completedRoutes = completedRoutes.size,
                    totalDistance = completedRoutes.sumOf { it.distance ?: 0.0 },
                    totalDuration = completedRoutes.sumOf { it.duration ?: 0L },
                    averageRating = completedRoutes.mapNotNull { it.rating }.average()
                        .takeIf { !it.isNaN() } ?: 0.0,
                    favoriteZone = userHistory.groupBy { it.zoneName }
                        .maxByOrNull { it.value.size }?.key ?: "",
                    longestRoute = completedRoutes.maxOfOrNull { it.distance ?: 0.0 },
                    fastestRoute = completedRoutes.minOfOrNull { it.duration ?: Long.MAX_VALUE },
                )

                Result.success(statistics)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading statistics", e)
            Result.failure(e)
        }
    }

    override suspend fun addRouteToHistory(userRouteHistory: UserRouteHistory): Result<UserRouteHistory> {
        return try {
            withContext(Dispatchers.IO) {
                // getOrThrow turns a storage failure into an exception, so the catch logs it and
                // returns it as a failure.
                val savedHistory = jsonStorage.addHistoryEntry(userRouteHistory).getOrThrow()
                Result.success(savedHistory)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error adding route to history", e)
            Result.failure(e)
        }
    }

    override suspend fun updateRouteHistory(userRouteHistory: UserRouteHistory): Result<UserRouteHistory> {
        return try {
            withContext(Dispatchers.IO) {
                // A failed update is logged and returned as a failure, the same way as a failed
                // add.
                val updatedHistory = jsonStorage.updateHistoryEntry(userRouteHistory).getOrThrow()
                Result.success(updatedHistory)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error updating route history", e)
            Result.failure(e)
        }
    }

    override suspend fun deleteRouteHistory(historyId: Long): Result<Unit> {
        return try {
            withContext(Dispatchers.IO) {
                // Only the storage outcome matters here, so the stored call's value is discarded
                // on success.
                jsonStorage.deleteHistoryEntry(historyId).getOrThrow()
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting route history", e)
            Result.failure(e)
        }
    }

    override suspend fun getInProgressRoute(userId: Long, routeId: Long): Result<UserRouteHistory?> {
        return try {
            withContext(Dispatchers.IO) {
                val userHistory = jsonStorage.getHistoryByUserId(userId).getOrElse { emptyList() }
                // find returns the first match in storage order. When no entry matches, the result
                // is a success holding null, not a failure.
                val inProgressRoute = userHistory.find { 
                    it.route.id == routeId && it.status == RouteCompletionStatus.IN_PROGRESS 
                }
                Result.success(inProgressRoute)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting in-progress route", e)
            Result.failure(e)
        }
    }

    override suspend fun getAllInProgressRoutes(userId: Long, routeId: Long): Result<List<UserRouteHistory>> {
        return try {
            withContext(Dispatchers.IO) {
                val userHistory = jsonStorage.getHistoryByUserId(userId).getOrElse { emptyList() }
                // Unlike getInProgressRoute, this method returns every IN_PROGRESS entry for the
                // route, and an empty list when none exist.
                val inProgressRoutes = userHistory.filter { 
                    it.route.id == routeId && it.status == RouteCompletionStatus.IN_PROGRESS 
                }
                Result.success(inProgressRoutes)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting all in-progress routes", e)
            Result.failure(e)
        }
    }

    override suspend fun clearAllHistory(): Result<Unit> {
        return try {
            withContext(Dispatchers.IO) {
                
                Log.d(TAG, "Очистка всей истории маршрутов")
                // The storage Result is returned as it is, so a failure reported by
                // clearAllHistory comes back without the error log below. Only thrown exceptions
                // are logged.
                val result = jsonStorage.clearAllHistory()
                result
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error clearing history", e)
            Result.failure(e)
        }
    }

    override suspend fun syncHistory(userId: Long): Result<List<UserRouteHistory>> {
        return try {
            withContext(Dispatchers.IO) {
                // A failed local read aborts the sync before anything is sent or saved.
                val localHistory = jsonStorage.getHistoryByUserId(userId).getOrThrow()
                Log.d(TAG, "Синхронизация: отправка ${localHistory.size} локальных записей")
                
                // Синхронизируем локальные данные, которые ещё не были отправлены
                val syncedLocalHistory = mutableListOf<UserRouteHistory>()
                
                // Each unsynced entry is posted separately. On success, the server's version,
                // flagged as synced, replaces the local entry. If posting, decoding or the local
                // update throws, the untouched entry is kept, so it stays unsynced and is sent
                // again on the next sync.
                for (history in localHistory) {
                    if (!history.isSynced) {
                        // Запись ещё не синхронизирована, отправляем на сервер
                        try {
                            val response = routeHistoryService.saveHistoryEntry(history)
                            val serverHistory = response.handleResponse().getOrThrow()
                            
                            // Помечаем запись как синхронизированную
                            val updatedHistory = serverHistory.copy(isSynced = true)
                            
                            // Обновляем запись в локальном хранилище
                            jsonStorage.updateHistoryEntry(updatedHistory).getOrThrow()
                            syncedLocalHistory.add(updatedHistory)
                        } catch (e: Exception) {
                            // Если не удалось отправить, просто добавляем локальную запись без изменений
                            Log.e(TAG, "Ошибка синхронизации записи ${history.id}", e)
                            syncedLocalHistory.add(history)
                        }
                    } else {
                        // Запись уже синхронизирована, добавляем без изменений
                        syncedLocalHistory.add(history)
                    }
                }
                
                // Теперь получаем с сервера историю
                val serverResponse = routeHistoryService.getHistoryFromServer()
                // A failed download fails the whole sync and skips the final save, even though
                // entries pushed in the loop above were already updated locally.
                val serverHistory = serverResponse.handleResponse().getOrThrow()
                
                Log.d(TAG, "Получено ${serverHistory.size} записей с сервера")

                // Обновляем локальную историю, объединяя синхронизированные локальные записи и записи с сервера
                val mergedHistory = mergeHistory(syncedLocalHistory, serverHistory)
                // The merged list is what gets persisted and returned, so server-only records
                // become part of local storage from this point on.
                jsonStorage.saveHistory(mergedHistory).getOrThrow()

                Result.success(mergedHistory)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Ошибка синхронизации истории", e)
            Result.failure(e)
        }
    }
    
    /**
     * Records are matched by id. Every local record is kept with its local content. Server-only
     * records are appended with the synced flag set. For ids present on both sides, only the local
     * synced flag is set to true. For example, local 1 (unsynced) and 2 (synced) plus server 1 and
     * 3 give 1 flagged as synced, 2 unchanged and 3 added as synced, all sorted newest first.
     */
    private fun mergeHistory(
        localHistory: List<UserRouteHistory>,
        serverHistory: List<UserRouteHistory>
    ): List<UserRouteHistory> {
        // With duplicate ids, associateBy keeps the last record for each id, while indexOfFirst
        // below changes only the first matching position in the list.
        val localHistoryMap = localHistory.associateBy { it.id }
        val serverHistoryMap = serverHistory.associateBy { it.id }

        val mergedHistory = mutableListOf<UserRouteHistory>()

        // Добавляем все локальные записи
        mergedHistory.addAll(localHistory)

        // Добавляем серверные записи, отсутствующие локально
        serverHistory.forEach { serverRecord ->
            if (!localHistoryMap.containsKey(serverRecord.id)) {
                // Записи, отсутствующей локально - добавляем
                mergedHistory.add(serverRecord.copy(isSynced = true))
            } else {
                // Записи есть и локально, и на сервере - проверим метку синхронизации
                val localRecord = localHistoryMap[serverRecord.id]!!
                if (!localRecord.isSynced) {
                    // Если локальная запись не синхронизирована, пометим её как синхронизированную
                    val index = mergedHistory.indexOfFirst { it.id == localRecord.id }
                    if (index >= 0) {
                        mergedHistory[index] = localRecord.copy(isSynced = true)
                    }
                }
            }
        }

        // Сначала новые
        return mergedHistory.sortedByDescending { it.completedAt }
    }
    
    override suspend fun saveHistoryEntryToServer(history: UserRouteHistory): Result<UserRouteHistory> {
        return try {
            withContext(Dispatchers.IO) {
                // A network or response failure is thrown before anything is written locally, and
                // it is returned as a failure.
                val response = routeHistoryService.saveHistoryEntry(history)
                val serverHistory = response.handleResponse().getOrThrow()
                
                // Помечаем запись как синхронизированную и обновляем её в локальном хранилище
                val updatedHistory = serverHistory.copy(isSynced = true)
                jsonStorage.updateHistoryEntry(updatedHistory)
                
                Result.success(updatedHistory)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Ошибка сохранения записи истории на сервер: ${e.message}", e)
            Result.failure(e)
        }
    }

    companion object {
        private const val TAG = "UserRepositoryImpl"
    }
}
