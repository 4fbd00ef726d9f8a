/*
 * Defines three segment states, named planned, in progress and completed; the code sets no order
 * between them.
 */
package ru.renretro.cai.trails.domain.models

enum class SegmentStatus {
    PLANNED,
    IN_PROGRESS,
    COMPLETED,
}
