package ru.renretro.cai.trails.sensors.core

/**
 * Совместимость со старым контрактом сенсоров.
 */
@Deprecated(
    "Use IHealthStatusSensorManager instead",
    ReplaceWith("IHealthStatusSensorManager")
)
/**
 * This old name stays as an alias, so existing references resolve to the same interface.
 */
typealias IHeartRateSensorManager = IHealthStatusSensorManager
