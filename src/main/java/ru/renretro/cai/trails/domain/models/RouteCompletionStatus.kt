/*
 * Three fixed route states; their declaration order sets each constant's ordinal.
 */
package ru.renretro.cai.trails.domain.models

enum class RouteCompletionStatus {
    COMPLETED, IN_PROGRESS, ABANDONED
}
