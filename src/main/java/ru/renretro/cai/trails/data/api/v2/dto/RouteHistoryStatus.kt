/*
 * Names the two outcomes that RouteHistoryDto.status can hold.
 */
package ru.renretro.cai.trails.data.api.v2.dto

enum class RouteHistoryStatus {
        COMPLETED,
        ABANDONED
}
