package ru.renretro.cai.trails.data.api.v2.dto

/**
 * Вид сессии. Значения — маркеры, приходящие с бэкенда в поле kind.
 */
object SessionKind {
    /**
     * Matched by exact string, so any other value is neither kind.
     */
    const val ROUTE = "ROUTE"
    const val FREE_WALK = "FREE_WALK"
}
