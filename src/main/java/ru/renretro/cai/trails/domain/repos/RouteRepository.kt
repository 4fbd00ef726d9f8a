/*
 * Wraps RouteService calls for routes in a zone into Result values, returning any thrown exception
 * as a failure. Create and update run in steps: an optional MediaManager upload comes first so the
 * route carries the server-side image, then the route is saved, then its segment ids are set. Each
 * step is unwrapped with getOrThrow, so the first failing step stops the sequence, and calls
 * already made are not undone.
 */
package ru.renretro.cai.trails.domain.repos

import android.util.Log
import javax.inject.Inject
import ru.renretro.cai.trails.data.models.RouteDetailsResponse
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.RouteService
import ru.renretro.cai.trails.domain.managers.MediaManager
import ru.zendafen.template.domain.models.FMedia

class RouteRepository @Inject constructor(
    private val routeService: RouteService,
    private val mediaManager: MediaManager
) {

    suspend fun createRoute(zoneId: Long, route: RouteResponse, image: FMedia.Image.Local, segments: List<SegmentResponse>): Result<RouteResponse> = try {
        // A failed upload throws here, so no route request is sent; progress is only logged.
        val servImage = mediaManager.uploadImage(image) { Log.d("APP_TAG", "ZoneRepository createZone: per cent $it") }.getOrThrow()
        val response = route.copy(image = servImage)
        val createdRoute = handleResponse(routeService.createRoute(zoneId, response)).getOrThrow()
        val ids = segments.map { it.id }
        // Uses the id from the creation response, not from the route passed in.
        setRouteSegments(zoneId, createdRoute.id, ids).getOrThrow()
        Result.success(createdRoute)
    } catch (e: Exception){
        Result.failure(e)
    }

    suspend fun getAllRoutesByZoneId(zoneId: Long): Result<List<RouteResponse>> = try {
        // The catch covers exceptions thrown by the service call itself, such as network errors.
        handleResponse(routeService.getAllRoutesByZoneId(zoneId))
    } catch (e: Exception){
        Result.failure(e)
    }

    suspend fun getRouteById(zoneId: Long, routeId: Long): Result<RouteDetailsResponse> = try {
        handleResponse(routeService.getRouteById(zoneId, routeId))
    } catch (e: Exception){
        Result.failure(e)
    }

    /**
     * Sends the same getRouteById request as the method above, so both return the same result.
     */
    suspend fun getRouteDetailsById(zoneId: Long, routeId: Long): Result<RouteDetailsResponse> = try {
        handleResponse(routeService.getRouteById(zoneId, routeId))
    } catch (e: Exception){
        Result.failure(e)
    }

    suspend fun setRouteSegments(zoneId: Long, routeId: Long, segmentIds: List<Long>): Result<Unit> = try {
        handleResponse(routeService.setRouteSegments(zoneId, routeId, segmentIds))
    } catch (e: Exception){
        Result.failure(e)
    }

    suspend fun updateRoute(zoneId: Long, routeId: Long, route: RouteResponse, newImage: FMedia.Image.Local?, segments: List<SegmentResponse>): Result<RouteResponse> = try {

        // With a null newImage nothing is uploaded and the route keeps its current image.
        val routeToUse = newImage?.let {
            val servImage = mediaManager.uploadImage(newImage) { Log.d("APP_TAG", "ZoneRepository createZone: per cent $it") }.getOrThrow()
            route.copy(image = servImage)
        } ?: route
        val updatedRoute = handleResponse(routeService.updateRoute(zoneId, routeId, routeToUse)).getOrThrow()
        val ids = segments.map { it.id }
        // Segments are reset from the given list on every update; an empty list sends no ids.
        setRouteSegments(zoneId, routeId, ids).getOrThrow()
        Result.success(updatedRoute)
    } catch (e: Exception){
        Result.failure(e)
    }

    suspend fun deleteRoute(routeId: Long): Result<Unit> = try {
        handleResponse(routeService.deleteRoute(routeId))
    } catch (e: Exception){
        Result.failure(e)
    }
}
