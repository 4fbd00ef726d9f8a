/*
 * Keeps saved routes in a local JSON store and on a remote service, returning every outcome as a
 * Result. Local methods pass straight through to JsonStorage. Server methods call
 * SavedRouteService, unwrap the reply with handleResponse, and only then mirror the change
 * locally, so a server failure leaves local data untouched. syncRoutes uploads all local routes,
 * merges the server's reply with them and writes the merged list back.
 */
package ru.renretro.cai.trails.domain.repos

import android.util.Log
import javax.inject.Inject
import ru.renretro.cai.trails.data.local.json.JsonStorage
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.SavedRouteService
import ru.renretro.cai.trails.domain.models.SavedRoute

class SavedRouteRepository @Inject constructor(
    private val savedRouteService: SavedRouteService,
    private val jsonStorage: JsonStorage
) {

    suspend fun getLocalRoutes(): Result<List<SavedRoute>> {
        return jsonStorage.loadRoutes()
    }

    suspend fun saveLocalRoute(route: SavedRoute): Result<SavedRoute> {
        return jsonStorage.addRoute(route)
    }

    suspend fun deleteLocalRoute(routeId: Long): Result<Unit> {
        return jsonStorage.deleteRoute(routeId)
    }

    suspend fun syncRoutes(): Result<List<SavedRoute>> {
        return try {
            // A failed local read stops the sync, so local storage is not overwritten.
            val localRoutes = getLocalRoutes().getOrThrow()

            Log.d("SavedRouteRepository", "Синхронизация: отправка ${localRoutes.size} локальных маршрутов")

            val response = savedRouteService.syncRoutes(localRoutes)
            // A failed reply throws here and jumps to the catch, so nothing is merged or written
            // locally.
            val serverRoutes = handleResponse(response).getOrThrow()

            Log.d("SavedRouteRepository", "Получено ${serverRoutes.size} маршрутов с сервера")

            // Объединяем маршруты
            val allRoutes = mergeRoutes(localRoutes, serverRoutes)

            // Сохраняем объединенный список
            jsonStorage.saveRoutes(allRoutes).getOrThrow()

            Result.success(allRoutes)
        } catch (e: Exception) {
            Log.e("SavedRouteRepository", "Ошибка синхронизации маршрутов", e)
            Result.failure(e)
        }
    }

    suspend fun saveRouteToServer(route: SavedRoute): Result<SavedRoute> {
        return try {
            val response = savedRouteService.saveRoute(route)
            // The copy returned by the server is stored locally, not the route that was passed in.
            val savedRoute = handleResponse(response).getOrThrow()

            // Сохраняем локально
            saveLocalRoute(savedRoute).getOrThrow()

            Result.success(savedRoute)
        } catch (e: Exception) {
            Log.e("SavedRouteRepository", "Ошибка сохранения маршрута на сервере", e)
            Result.failure(e)
        }
    }

    /**
     * Reads only; the fetched routes are not written to local storage.
     */
    suspend fun getRoutesFromServer(): Result<List<SavedRoute>> {
        return try {
            val response = savedRouteService.getAllRoutes()
            val routes = handleResponse(response).getOrThrow()
            Result.success(routes)
        } catch (e: Exception) {
            Log.e("SavedRouteRepository", "Ошибка получения маршрутов с сервера", e)
            Result.failure(e)
        }
    }

    suspend fun deleteRouteFromServer(routeId: Long): Result<Unit> {
        return try {
            val response = savedRouteService.deleteRoute(routeId)
            // If the server delete succeeds but the local delete then fails, a failure is returned
            // even though the route is already gone from the server.
            handleResponse(response).getOrThrow()

            // Удаляем локально
            deleteLocalRoute(routeId).getOrThrow()

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("SavedRouteRepository", "Ошибка удаления маршрута на сервере", e)
            Result.failure(e)
        }
    }

    /**
     * Local routes keep their order and win on a shared id; server routes with unseen ids are
     * appended in server order. Example: local ids 1, 2 and server ids 2, 3 give 1, 2 (local
     * copy), 3.
     */
    private fun mergeRoutes(localRoutes: List<SavedRoute>, serverRoutes: List<SavedRoute>): List<SavedRoute> {
        val localMap = localRoutes.associateBy { it.id }
        val serverMap = serverRoutes.associateBy { it.id }
        val result = mutableListOf<SavedRoute>()

        // Добавляем все локальные маршруты
        result.addAll(localRoutes)

        // Добавляем серверные маршруты, которых нет локально
        serverRoutes.forEach { serverRoute ->
            if (!localMap.containsKey(serverRoute.id)) {
                result.add(serverRoute)
            }
        }

        return result
    }
}
