package ru.renretro.cai.trails.domain.models

/**
 * Reordering these constants changes each ordinal and compareTo result.
 */
enum class TaskStatus {
    IN_QUEUE, // очередь
    PROCESSING, // в обработке
    SUCCESS, // успех
    FAIL,
}
