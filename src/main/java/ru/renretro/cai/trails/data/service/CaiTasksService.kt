/*
 * Declares Retrofit calls for file upload, image detection tasks, the model list and achievements.
 * createImageTask yields a UUID, and that same UUID goes into the path of getImageTaskResult to
 * fetch the detection result. Apart from the task result, these responses come back as bare values
 * rather than inside an ApiResponse or BaseApiResponse envelope.
 */
package ru.renretro.cai.trails.data.service

import java.util.UUID
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import ru.renretro.cai.trails.data.requests.CreateDetectPhotoTaskRequest
import ru.renretro.cai.trails.data.requests.PasswordRequest
import ru.renretro.cai.trails.data.responses.BaseTaskResultResponse
import ru.renretro.cai.trails.data.responses.DetectPhotoResult
import ru.renretro.cai.trails.data.responses.ModelsResponse
import ru.renretro.cai.trails.domain.models.Achievement

interface CaiTasksService {
    @Multipart
    @POST("utility/upload_file")
    suspend fun uploadFile(@Part filePart: MultipartBody.Part)
    @POST("tasks/")
    suspend fun createImageTask(@Body request: CreateDetectPhotoTaskRequest): UUID
    @GET("tasks/{taskUUID}/result")
    suspend fun getImageTaskResult(@Path("taskUUID") taskUUID: UUID): BaseTaskResultResponse<DetectPhotoResult>

    @POST("utility/list_models_auth")
    suspend fun getAllAvailableModels(@Body request: PasswordRequest): ModelsResponse

    /** Every achievement there is. */
    @GET("achievements")
    suspend fun getAchievements(): List<Achievement>

    /** The achievements the signed-in user has earned. */
    @GET("achievements/my")
    suspend fun getMyAchievements(): List<Achievement>
}
