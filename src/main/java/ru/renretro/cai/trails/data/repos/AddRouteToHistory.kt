/*
 * Stores a route history entry through the local JSON storage, logs the route, user and segment
 * count before the save and the saved ID or the error after it, and returns the storage Result
 * unchanged.
 */
package ru.renretro.cai.trails.data.repos

import android.util.Log
import ru.renretro.cai.trails.domain.models.UserRouteHistory

private const val TAG = "UserRepositoryImpl"

internal suspend fun UserRepositoryImpl.addRouteToHistory(userRouteHistory: UserRouteHistory): Result<UserRouteHistory> {
    Log.d(TAG, "Добавление маршрута в историю: routeId=${userRouteHistory.route.id}, userId=${userRouteHistory.userId}")
    // A null segmentProgress is logged as 0 segments.
    Log.d(TAG, "Прогресс сегментов: ${userRouteHistory.segmentProgress?.size ?: 0} сегментов")
    val result = jsonStorage.addHistoryEntry(userRouteHistory)
    
    if (result.isSuccess) {
        Log.d(TAG, "Маршрут успешно сохранен с ID: ${result.getOrThrow().id}")
    }
    
    result.onFailure { error ->
        Log.e(TAG, "Ошибка сохранения маршрута: ${error.message}", error)
    }
    
    return result
}
