/*
 * Lists the lifecycle states that a session's status field can take.
 */
package ru.renretro.cai.trails.data.api.v2.dto

enum class SessionStatus {
    IN_PROGRESS, PAUSED, COMPLETED, ABANDONED
}
