/*
 * Bundles a CreatedTask request with its BaseTaskResultResponse carrying a DetectPhotoResult, so
 * both travel as one immutable value.
 */
package ru.renretro.cai.trails.domain.models

import ru.renretro.cai.trails.data.responses.BaseTaskResultResponse
import ru.renretro.cai.trails.data.responses.DetectPhotoResult

data class DetectPhotoFullTask(
    val request: CreatedTask,
    val response: BaseTaskResultResponse<DetectPhotoResult>
)
