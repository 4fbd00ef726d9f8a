/*
 * Wraps the segment and control point services so that each segment operation returns a Result
 * instead of throwing. Create and update first upload any local image through the media manager,
 * then send a copy of the segment that carries the returned server image. The detail lookup makes
 * three calls in a row: the segment, then its start point, then its end point. Any exception,
 * including a failed upload, becomes Result.failure.
 */
package ru.renretro.cai.trails.domain.repos

import android.util.Log
import javax.inject.Inject
import ru.renretro.cai.trails.data.models.SegmentFullModel
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.ControlPointService
import ru.renretro.cai.trails.data.service.SegmentService
import ru.renretro.cai.trails.domain.managers.MediaManager
import ru.zendafen.template.domain.models.FMedia

class SegmentRepository @Inject constructor(
    private val segmentService: SegmentService,
    private val pointService: ControlPointService,
    private val mediaManager: MediaManager
) {
    suspend fun createSegment(
        zoneId: Long,
        segment: SegmentResponse,
        image: FMedia.Image.Local
    ): Result<SegmentResponse> {
        return try {
            // getOrThrow turns a failed upload into an exception, so the catch below returns it
            // and createSegment is never called.
            val servImage = mediaManager.uploadImage(image) {
                Log.d("APP_TAG", "ZoneRepository createZone: per cent $it")
            }.getOrThrow()
            val segmentWithImage = segment.copy(image = servImage)

            val response = segmentService.createSegment(zoneId, segmentWithImage)

            response.handleResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getAllSegmentsByZoneId(zoneId: Long): Result<List<SegmentResponse>> {
        return try {
            val response = segmentService.getAllSegmentsByZoneId(zoneId)

            response.handleResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getSegmentById(zoneId: Long, segmentId: Long): Result<SegmentFullModel> {
        return try {
            // The point lookups need startPointId and endPointId from this segment, so it must be
            // fetched first. Unlike the other methods, these three calls read .response directly
            // instead of going through handleResponse.
            val segment = segmentService.getSegmentById(zoneId, segmentId).response
            val startPoint =
                pointService.getControlPointById(zoneId, segment.startPointId).response
            val endPoint =
                pointService.getControlPointById(zoneId, segment.endPointId).response

            val result = SegmentFullModel(
                segment,
                startPoint,
                endPoint
            )
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun updateSegment(
        zoneId: Long,
        segmentId: Long,
        segment: SegmentResponse,
        newImage: FMedia.Image.Local?
    ): Result<SegmentResponse> {
        return try {
            // Stays the caller's segment, with whatever image it already holds, when newImage is
            // null. Otherwise it is replaced by a copy that has the uploaded image.
            var segmentToUpload = segment
            newImage?.let {
                val servImage = mediaManager.uploadImage(it) {
                    Log.d("APP_TAG", "ZoneRepository createZone: per cent $it")
                }.getOrThrow()
                segmentToUpload = segment.copy(image = servImage)
            }

            segmentService.updateSegment(zoneId, segmentId, segmentToUpload).handleResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Success carries Unit; handleResponse builds the result, as in the create, list and update
     * calls.
     */
    suspend fun deleteSegment(zoneId: Long, segmentId: Long): Result<Unit> {
        return try {
            val response = segmentService.deleteSegment(zoneId, segmentId)

            response.handleResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
