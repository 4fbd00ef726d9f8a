/*
 * Holds a submitted task with its image URI, request UUID, status and result text. Readable status
 * adds the result after SUCCESS or ERROR, and any other status shows only its enum name.
 */
package ru.renretro.cai.trails.domain.models

import java.time.LocalDateTime
import java.util.UUID

data class CreatedTask(
    val name: String,
    val date: LocalDateTime,
    val imageUriStr: String,
    val requestUUID: UUID,
    val status: TaskStatus,
    val result: String,
) {
    fun getReadableStatus(): String{
        return when(this.status){
            TaskStatus.SUCCESS -> "SUCCESS $result"
            TaskStatus.FAIL -> "ERROR $result"
            else -> this.status.name
        }
    }
}
