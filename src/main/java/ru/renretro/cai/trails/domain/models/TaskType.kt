/*
 * Defines two task kinds, one for detecting on photos and one for video.
 */
package ru.renretro.cai.trails.domain.models

enum class TaskType {
    DETECT_PHOTO_V8,
    DETECT_VIDEO_V8,
}
