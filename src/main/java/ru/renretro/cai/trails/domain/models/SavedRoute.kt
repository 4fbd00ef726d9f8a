/*
 * A stored route holding ordered points; userId defaults to 0, and the update time, distance and
 * duration may be null.
 */
package ru.renretro.cai.trails.domain.models

import java.time.LocalDateTime

data class SavedRoute(
    val id: Long,
    val userId: Long = 0,
    val name: String,
    val points: List<GeoPointData>,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime? = null,
    val distance: Double? = null,
    val duration: Long? = null
)
