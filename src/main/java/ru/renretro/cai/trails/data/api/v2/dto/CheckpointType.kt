/*
 * Checkpoint kinds; without SerializedName, Gson maps them by constant name.
 */
package ru.renretro.cai.trails.data.api.v2.dto

enum class CheckpointType {
    START,
    HR_CHECK,
    POI,
    FINISH
}
