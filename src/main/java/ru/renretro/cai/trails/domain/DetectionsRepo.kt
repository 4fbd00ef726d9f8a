/*
 * Declares the detection data contract: listing the user's tasks and models, uploading media,
 * creating a photo detection task identified by UUID, fetching its result, and reading
 * achievements.
 */
package ru.renretro.cai.trails.domain

import android.net.Uri

import java.io.IOException
import java.util.UUID

import ru.renretro.cai.trails.domain.models.Achievement
import ru.renretro.cai.trails.domain.models.CreatedTask
import ru.renretro.cai.trails.domain.models.DetectModel
import ru.renretro.cai.trails.domain.models.DetectPhotoFullTask
import ru.zendafen.template.domain.models.FMedia

interface DetectionsRepo {
    suspend fun getMyDetections(): List<CreatedTask>

    suspend fun getAvailableModels(): List<DetectModel>

    @Throws(IOException::class)
    suspend fun uploadMedia(fileUri: Uri): String

    @Throws(IOException::class)
    suspend fun createDetectPhotoTask(name: String, image: FMedia.Image, models: List<DetectModel>): UUID

    suspend fun getDetectPhotoResult(uuid: UUID): DetectPhotoFullTask

    /**
     * Achievement lookups wrap failure in Result, while upload and task creation declare
     * IOException.
     */
    suspend fun getAchievements(): Result<List<Achievement>>

    suspend fun getMyAchievements(): Result<List<Achievement>>
}
