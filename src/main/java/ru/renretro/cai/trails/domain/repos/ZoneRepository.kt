/*
 * Wraps zone operations on ZoneService as Result values, passing each response through
 * handleResponse and turning any thrown exception into a failure rather than letting it escape.
 * Creating a zone is a two-step sequence: the local image is first uploaded through MediaManager,
 * and only then is the zone sent with the uploaded image attached.
 */
package ru.renretro.cai.trails.domain.repos

import android.util.Log
import javax.inject.Inject
import ru.renretro.cai.trails.data.models.ZoneResponse
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.ZoneService
import ru.renretro.cai.trails.domain.managers.MediaManager
import ru.zendafen.template.domain.models.FMedia

class ZoneRepository @Inject constructor(
    private val zoneService: ZoneService,
    private val mediaManager: MediaManager,
) {

    suspend fun getAllZones(): Result<List<ZoneResponse>> {
        return try {
            val response = zoneService.getAllZones()
            handleResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun createZone(zone: ZoneResponse, image: FMedia.Image.Local): Result<ZoneResponse> {
        return try {
            // getOrThrow turns a failed upload into an exception, which the catch turns into a
            // failure, so createZone is never called without an image; upload progress is only
            // logged.
            val servImage = mediaManager.uploadImage(image) { percent ->
                Log.d("APP_TAG", "ZoneRepository createZone: per cent ${percent}")
            }.getOrThrow()
            // The copy leaves the caller's zone unchanged and swaps in the server-side image.
            val response = zoneService.createZone(zone.copy(image = servImage))
            handleResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getZoneById(zoneId: Long): Result<ZoneResponse> {
        return try {
            val response = zoneService.getZoneById(zoneId)
            handleResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun updateZone(zoneId: Long, zone: ZoneResponse): Result<ZoneResponse> {
        return try {
            val response = zoneService.updateZone(zoneId, zone)
            handleResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun deleteZone(zoneId: Long): Result<Unit> {
        return try {
            val response = zoneService.deleteZone(zoneId)
            handleResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
