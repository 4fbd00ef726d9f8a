package ru.renretro.cai.trails.sensors.interfaces

import ru.renretro.cai.trails.sensors.core.SensorType

/**
 * Хранилище последнего использованного сенсора.
 */
interface ISensorStorage {
    /** Сохраняет идентификатор и тип сенсора. */
    fun saveLastSensor(deviceId: String, sensorType: SensorType)

    /** Идентификатор последнего сенсора или null. */
    fun getLastSensorId(): String?

    /** Тип последнего сенсора или null. */
    fun getLastSensorType(): SensorType?

    /** Удаляет сохранённую информацию о последнем сенсоре. */
    fun clearLastSensor()
}
