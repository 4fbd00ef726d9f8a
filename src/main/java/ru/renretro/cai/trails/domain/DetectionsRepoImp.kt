/*
 * Connects the detection screens to a remote task service and a local cache of created tasks. A
 * local image is first copied into an app cache folder, uploaded as a multipart part, and its
 * remote address is passed to a new detection task. Each new task is stored in the cache as
 * queued. Later reads poll the service for tasks that have not finished and write the new status
 * back to the cache. Models and achievements come straight from the service.
 */
package ru.renretro.cai.trails.domain

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.core.net.toFile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.renretro.cai.trails.data.requests.CreateDetectPhotoTaskRequest
import ru.renretro.cai.trails.data.requests.PasswordRequest
import ru.renretro.cai.trails.data.responses.BaseTaskResultResponse
import ru.renretro.cai.trails.data.responses.DetectPhotoResult
import ru.renretro.cai.trails.data.service.CaiTasksService
import ru.renretro.cai.trails.domain.cache.CreatedTasksCache
import ru.renretro.cai.trails.domain.models.Achievement
import ru.renretro.cai.trails.domain.models.CreatedTask
import ru.renretro.cai.trails.domain.models.DetectModel
import ru.renretro.cai.trails.domain.models.DetectPhotoFullTask
import ru.renretro.cai.trails.domain.models.TaskStatus
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.utils.extensions.nowSeconds

class DetectionsRepoImp @Inject constructor(private val service: CaiTasksService,
                                            private val caiPrefs: CaiDetectPrefs,
                                            private val createdTasksCache: CreatedTasksCache,
                                            @ApplicationContext private val applicationContext: Context,
                                            private val contentResolver: ContentResolver
) : DetectionsRepo {

    /**
     * The getter builds a new File and creates the folder if needed on every access, so callers
     * always get an existing directory.
     */
    private val uploadTmpCacheFolder get() = File(applicationContext.cacheDir, "upload_tmp").also {
        if (!it.exists()) {
            it.mkdir()
        }
    }

    private fun throwFileCantLoad(): Nothing = throw IllegalArgumentException("File path null! Can't load this file!")

    private fun uploadTmpFileFor(displayName: String): File {
        val folder = uploadTmpCacheFolder
        // Only the last path segment of the display name is kept, so a name such as "a/b.jpg"
        // becomes "b.jpg" inside the folder.
        val file = File(folder, File(displayName).name)
        // Resolves both paths, so any name that would land outside the tmp folder is rejected with
        // the common load error.
        if (file.canonicalFile.parentFile != folder.canonicalFile) {
            throwFileCantLoad()
        }
        return file
    }

    // Files already in the upload tmp folder are used as is, others are copied there
    private fun copyFileToScopedStorage(fileUri: Uri): File {
        try {
            // Uri.toFile only works for file-scheme URIs. For content URIs it throws, and the
            // catch falls through to copying.
            val possibleTmpFile = fileUri.toFile()
            if (possibleTmpFile.parentFile == uploadTmpCacheFolder) {
                return possibleTmpFile
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // A null descriptor from the resolver is treated like an unreadable file.
        val parcelFile = contentResolver.openFileDescriptor(fileUri, "r", null) ?: throwFileCantLoad()
        // The input stream closes the descriptor when the use block ends. The copy is named after
        // the provider's display name, so a later file with the same name overwrites an earlier
        // copy.
        ParcelFileDescriptor.AutoCloseInputStream(parcelFile).use { fis ->
            uploadTmpFileFor(getFileName(contentResolver, fileUri))
                .also { newCopiedFile ->
                    FileOutputStream(newCopiedFile).use { fos ->
                        fis.copyTo(fos)
                        fos.flush()
                    }
                    return newCopiedFile
                }
        }
    }

    override suspend fun uploadMedia(uri: Uri): String {
        val fileToUpload = copyFileToScopedStorage(uri)
        val userImagePart = MultipartBody.Part.createFormData(
            "file",
            fileToUpload.name,
            fileToUpload.asRequestBody("image/*".toMediaTypeOrNull())
        )
        service.uploadFile(userImagePart)
        // The returned address is built from the local file name, not from the upload response.
        val remoteFileUrl = "https://media-host.example/uploads/${fileToUpload.name}"
        // The copy is deleted after the upload, including a file that was already in the tmp
        // folder.
        fileToUpload.delete()
        return remoteFileUrl
    }

    override suspend fun getMyDetections(): List<CreatedTask> {
        val cachedDetections = createdTasksCache.getCreatedTasks()
        // Only tasks that are still queued or processing are polled, one request each, in order.
        // Finished tasks keep their cached values.
        val detections = cachedDetections
            .filter { it.status != TaskStatus.FAIL && it.status != TaskStatus.SUCCESS }
            .map { task ->
                val response = service.getImageTaskResult(task.requestUUID)
                task.updateCachedTask(response)
            }
        return cachedDetections.toMutableList().apply {
            // Keeps the cache order and swaps in the refreshed task with the same request UUID.
            // For example, cached [A done, B queued] becomes [A, B refreshed].
            replaceAll { detect -> detections.firstOrNull { it.requestUUID == detect.requestUUID } ?: detect }
            if (size > 1) sortByDescending { it.date }
        }
    }

    /**
     * Builds a copy with the status from the response. A success stores the common result, and a
     * failure stores the error text or a fixed message. Each result is written back to the cache
     * through also.
     */
    private suspend fun CreatedTask.updateCachedTask(response: BaseTaskResultResponse<DetectPhotoResult>): CreatedTask = when (response.status) {
        TaskStatus.IN_QUEUE -> this.copy(status = TaskStatus.IN_QUEUE)
        TaskStatus.PROCESSING -> this.copy(status = TaskStatus.PROCESSING)
        TaskStatus.SUCCESS -> this.copy(
            status = TaskStatus.SUCCESS,
            result = response.resultOrStatusError.commonResult
        )
        TaskStatus.FAIL -> this.copy(
            status = TaskStatus.FAIL,
            result = response.error ?: "Не удалось отловить ошибку"
        )
    }.also { createdTasksCache.updateCreatedTask(it) }

    override suspend fun createDetectPhotoTask(
        name: String,
        image: FMedia.Image,
        models: List<DetectModel>,
    ): UUID {
        // Local images are uploaded first. Server images reuse their download URL. None is treated
        // as a logic error.
        val imageUrl = when (image) {
            is FMedia.Image.Local -> Uri.parse(uploadMedia(image.uri))
            FMedia.Image.None -> error("Не удалось загрузить файл. Логическая ошибка")
            is FMedia.Image.Server -> Uri.parse(image.media?.downloadUrl)
        }.toString()
        val taskRequest = CreateDetectPhotoTaskRequest(
            name = name,
            media_url = imageUrl,
            models = models.map { it.modelName }
        )
        val createdTaskUUID = service.createImageTask(taskRequest)
        val createdTask = CreatedTask(
            name = name,
            date = nowSeconds(),
            imageUriStr = imageUrl,
            requestUUID = createdTaskUUID,
            status = TaskStatus.IN_QUEUE,
            result = ""
        )
        // The task is cached only after the service returns its UUID, so a failed request leaves
        // the cache unchanged.
        createdTasksCache.addCreatedTask(createdTask)
        return createdTaskUUID
    }

    override suspend fun getDetectPhotoResult(uuid: UUID): DetectPhotoFullTask {
        val cachedTask = createdTasksCache.getCreatedTaskByUuid(uuid)
        // Always asks the service, even for a finished task, and refreshes the cache entry before
        // returning it together with the raw response.
        val response = service.getImageTaskResult(uuid)
        val fullTask = cachedTask.updateCachedTask(response)
        return DetectPhotoFullTask(fullTask, response)
    }

    override suspend fun getAvailableModels(): List<DetectModel> {
        return PasswordRequest(caiPrefs.getDevKey())
            .let { service.getAllAvailableModels(it) }
            .models.map { DetectModel(it, it) }
    }

    /**
     * Failures from the service are returned in the Result instead of being thrown.
     */
    override suspend fun getAchievements(): Result<List<Achievement>> = runCatching { service.getAchievements() }

    override suspend fun getMyAchievements(): Result<List<Achievement>> = runCatching { service.getMyAchievements() }

    companion object {
        fun getFileName(contentResolver: ContentResolver, fileUri: Uri): String {
            var name = ""
            // With a null cursor the name stays empty. Otherwise the name is read from the
            // DISPLAY_NAME column of the first row.
            val returnCursor = contentResolver.query(fileUri, null, null, null, null)
            if (returnCursor != null) {
                val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                returnCursor.moveToFirst()
                name = returnCursor.getString(nameIndex)
                returnCursor.close()
            }
            return name
        }
    }
}
