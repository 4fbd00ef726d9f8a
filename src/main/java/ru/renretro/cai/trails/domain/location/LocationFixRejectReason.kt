package ru.renretro.cai.trails.domain.location

/** Почему фикс не попал в маршрут. */
enum class LocationFixRejectReason {
    /**
     * Used both for seed accuracy and for the general accuracy limit.
     */
    POOR_ACCURACY,
    IMPLAUSIBLE_JUMP,
    /** Не-GPS провайдер (в т.ч. NETWORK) при ещё «молодой» точке GPS. */
    PREFER_GPS,
    /** Seed last-known слишком старый. */
    STALE_SEED,
}
