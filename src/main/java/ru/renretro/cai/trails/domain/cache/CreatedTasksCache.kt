/*
 * Declares suspending operations to list, find by UUID, update and add CreatedTask entries in a
 * cache.
 */
package ru.renretro.cai.trails.domain.cache

import ru.renretro.cai.trails.domain.models.CreatedTask
import java.util.UUID

interface CreatedTasksCache {
    suspend fun getCreatedTasks(): List<CreatedTask>
    /**
     * The return type is non-null, so an implementation cannot signal an unknown UUID by returning
     * null.
     */
    suspend fun getCreatedTaskByUuid(uuid: UUID): CreatedTask
    suspend fun updateCreatedTask(newTask: CreatedTask)
    suspend fun addCreatedTask(newTask: CreatedTask)
}
