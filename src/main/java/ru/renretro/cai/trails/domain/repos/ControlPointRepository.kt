/*
 * Wraps the control point service so each call for a zone returns a Result built by
 * handleResponse, with any thrown exception turned into Result.failure. Creating a point first
 * uploads its local image through the media manager, then sends a copy of the point that carries
 * the returned server media. The upload must succeed before the create request is sent. Updating
 * uploads only when a new image is given. It returns the bare response without wrapping, so its
 * failures reach the caller as exceptions.
 */
package ru.renretro.cai.trails.domain.repos

import android.util.Log
import javax.inject.Inject
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.ServMedia
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.ControlPointService
import ru.renretro.cai.trails.domain.managers.MediaManager
import ru.zendafen.template.domain.models.FMedia

class ControlPointRepository @Inject constructor(
    private val controlPointService: ControlPointService,
    private val mediaManager: MediaManager
) {

    suspend fun createControlPoint(
        zoneId: Long,
        point: ControlPointResponse,
        image: FMedia.Image.Local
    ): Result<ControlPointResponse> {
        return try {
            // getOrThrow turns a failed upload into an exception, which the catch below returns as
            // a failure, so the create request is never sent. The lambda only logs upload
            // progress.
            val servImage: ServMedia = mediaManager.uploadImage(image) {
                Log.d("APP_TAG","ZoneRepository createZone: per cent $it")
            }.getOrThrow()

            controlPointService.createControlPoint(
                zoneId = zoneId,
                point.copy(image = servImage)
            ).handleResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getAllControlPointsByZoneId(zoneId: Long): Result<List<ControlPointResponse>> {
        return try {
            controlPointService.getAllControlPointsByZoneId(zoneId).handleResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getControlPointById(zoneId: Long, pointId: Long): Result<ControlPointResponse> {
        return try {
            controlPointService.getControlPointById(zoneId, pointId).handleResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A null newImage sends the point with its existing image. An upload or service error is
     * thrown rather than returned as a Result.
     */
    suspend fun updateControlPoint(zoneId: Long, pointId: Long, point: ControlPointResponse, newImage: FMedia.Image.Local?): ControlPointResponse {
        return controlPointService.updateControlPoint(
            zoneId = zoneId,
            pointId = pointId,
            point = if(newImage == null) point else point.copy(image = mediaManager.uploadImage(newImage) {
                Log.d("APP_TAG", "ZoneRepository createZone: per cent $it")
            }.getOrThrow())
        ).response
    }

    /**
     * Errors from the service call come back as Result.failure rather than being thrown.
     */
    suspend fun deleteControlPoint(zoneId: Long, pointId: Long): Result<Unit> {
        return try {
            controlPointService.deleteControlPoint(zoneId, pointId).handleResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
