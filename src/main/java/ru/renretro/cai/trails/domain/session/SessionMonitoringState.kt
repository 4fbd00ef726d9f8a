/*
 * Holds an immutable snapshot of location and heart-rate monitoring: whether each is on, its data
 * source, and its status text.
 */
package ru.renretro.cai.trails.domain.session

/**
 * Defaults leave both monitors disabled with REAL sources; as a data class, updated states come
 * from copy().
 */
data class SessionMonitoringState(
    val locationEnabled: Boolean = false,
    val locationSource: MonitoringDataSource = MonitoringDataSource.REAL,
    val heartRateEnabled: Boolean = false,
    val heartRateSource: MonitoringDataSource = MonitoringDataSource.REAL,
    val locationStatus: String = "Локация: выкл",
    val heartRateStatus: String = "Пульс: выкл",
)
