/*
 * Maps each completion status to a Russian label; JvmName fixes the Java class name that holds
 * this extension.
 */
@file:JvmName("UserRouteHistoryKt")

package ru.renretro.cai.trails.domain.models

/**
 * Функции-расширения для enum'ов
 */
fun RouteCompletionStatus.toReadableText(): String {
    return when (this) {
        RouteCompletionStatus.COMPLETED -> "Завершен"
        RouteCompletionStatus.IN_PROGRESS -> "В процессе"
        RouteCompletionStatus.ABANDONED -> "Прерван"
    }
}
