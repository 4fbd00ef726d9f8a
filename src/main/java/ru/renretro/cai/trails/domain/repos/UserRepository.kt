package ru.renretro.cai.trails.domain.repos

import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.renretro.cai.trails.domain.models.UserRouteHistoryGroup

/**
 * User repository interface
 *
 * Defines operations for working with user history and statistics
 * Supports synchronization local - server
 */
interface UserRepository {
    /** Get route history users */
    suspend fun getUserRouteHistory(userId: Long, limit: Int = 20, offset: Int = 0): Result<List<UserRouteHistory>>

    /** Getting group journeys users */
    suspend fun getUserRouteHistoryGrouped(userId: Long, limit: Int = 20, offset: Int = 0): Result<List<UserRouteHistoryGroup>>

    /** Получить все незавершённые прохождения маршрута пользователем */
    suspend fun getAllInProgressRoutes(userId: Long, routeId: Long): Result<List<UserRouteHistory>>

    /** Получить незавершённое прохождение маршрута */
    suspend fun getInProgressRoute(userId: Long, routeId: Long): Result<UserRouteHistory?>

    /** Сохранить запись в истории на сервер */
    suspend fun saveHistoryEntryToServer(history: UserRouteHistory): Result<UserRouteHistory>

    /** Синхронизация истории */
    suspend fun syncHistory(userId: Long): Result<List<UserRouteHistory>>

    /** Add route to history */
    suspend fun addRouteToHistory(userRouteHistory: UserRouteHistory): Result<UserRouteHistory>

    /** Update route in history */
    suspend fun updateRouteHistory(userRouteHistory: UserRouteHistory): Result<UserRouteHistory>

    /** Get user statistics */
    suspend fun getUserRouteStatistics(userId: Long): Result<UserRouteStatistics>

    /** Delete route from history */
    suspend fun deleteRouteHistory(historyId: Long): Result<Unit>

    /**
     * Unlike the other history calls, this takes no userId or historyId, so its signature sets no
     * user or entry scope for what is cleared. Success or failure comes back through Result like
     * the rest.
     */
    suspend fun clearAllHistory(): Result<Unit>
}
