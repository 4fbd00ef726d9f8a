package ru.renretro.cai.trails.domain.location

/** Результат проверки кандидата в точку маршрута. */
sealed class LocationFixDecision {
    data class Accept(val fix: LocationFix) : LocationFixDecision()
    /**
     * detail holds the compared values as text; reason is the category.
     */
    data class Reject(
        val reason: LocationFixRejectReason,
        val detail: String,
    ) : LocationFixDecision()
}
