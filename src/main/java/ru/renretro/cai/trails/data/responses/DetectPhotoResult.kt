/*
 * Holds the task type, the source media and one result item per model of a photo detection task.
 */
package ru.renretro.cai.trails.data.responses

import ru.renretro.cai.trails.domain.models.TaskType

data class DetectPhotoResult(
    val type: TaskType,
    val origin_media: String,
    val results: List<DetectPhotoResultItem>,
) {
    /**
     * Counts the items whose isSuccess holds, so three models with two successes give 2/3.
     */
    val commonResult: String
        get() = "Выполненно. Успешных моделей ${results.filter { it.isSuccess() }.size}/${results.size}"
}
