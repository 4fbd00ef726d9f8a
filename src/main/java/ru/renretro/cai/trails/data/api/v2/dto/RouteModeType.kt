/*
 * Enumerates three route modes: tourist, historical and medical.
 */
package ru.renretro.cai.trails.data.api.v2.dto

enum class RouteModeType {
    TOURIST,
    HISTORICAL,
    MEDICAL
}
