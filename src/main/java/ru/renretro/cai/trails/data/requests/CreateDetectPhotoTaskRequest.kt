/*
 * Request data carrying a task name, media URL and model names; the task type defaults to
 * DETECT_PHOTO_V8.
 */
package ru.renretro.cai.trails.data.requests

import ru.renretro.cai.trails.domain.models.TaskType

data class CreateDetectPhotoTaskRequest(
    val name: String,
    val media_url: String,
    val models: List<String>,
    val type: TaskType = TaskType.DETECT_PHOTO_V8
)
