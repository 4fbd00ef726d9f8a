/*
 * Groups a session with its route checkpoints, visits and optional route detail into the object
 * that ActiveSessionCache stores.
 */
package ru.renretro.cai.trails.data.local.session

import ru.renretro.cai.trails.data.api.v2.dto.CheckpointVisitDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto

data class ActiveSessionSnapshot(
    val session: SessionDto,
    val checkpoints: List<RouteCheckpointDto> = emptyList(),
    val visits: List<CheckpointVisitDto> = emptyList(),
    val routeDetail: RouteDetailDto? = null,
    val cachedAtEpochMs: Long = System.currentTimeMillis()
)
