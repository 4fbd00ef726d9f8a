/*
 * Gives the three statuses a heart rate zone reading can carry.
 */
package ru.renretro.cai.trails.data.api.v2.dto

enum class HeartRateZoneStatusDto {
    LOW,
    OK,
    HIGH
}
