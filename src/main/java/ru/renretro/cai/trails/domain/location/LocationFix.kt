package ru.renretro.cai.trails.domain.location

/** Самодостаточное представление GPS-фикса. */
data class LocationFix(
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Float?,
    val elapsedRealtimeMs: Long,
    val provider: String?,
    val isMock: Boolean = false
)
