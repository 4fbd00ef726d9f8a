/*
 * Sends a history entry to the server, marks the copy the server returns as synced, and stores
 * that copy in local JSON storage.
 */
package ru.renretro.cai.trails.data.repos

import android.util.Log
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.domain.models.UserRouteHistory

private const val TAG = "UserRepositoryImpl"

internal suspend fun UserRepositoryImpl.saveHistoryEntryToServer(history: UserRouteHistory): Result<UserRouteHistory> {
    Log.d(TAG, "Сохранение записи истории на сервер: historyId=${history.id}")
    val response = routeHistoryService.saveHistoryEntry(history)
    // Failures here and in the local update below are thrown rather than returned, so the Result
    // this function returns is only ever a success.
    val savedHistory = response.handleResponse<UserRouteHistory>().getOrThrow().copy(isSynced = true)
    
    jsonStorage.updateHistoryEntry(savedHistory).getOrThrow()
    Log.d(TAG, "Запись истории успешно сохранена на сервер")
    
    return Result.success(savedHistory)
}
