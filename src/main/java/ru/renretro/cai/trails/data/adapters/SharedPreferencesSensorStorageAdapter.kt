/*
 * Stores the last used sensor in a private SharedPreferences file as two keys: the device id and
 * the name of the SensorType enum constant. Save and clear always change both keys together. The
 * two getters read them separately.
 */
package ru.renretro.cai.trails.data.adapters

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.renretro.cai.trails.sensors.interfaces.ISensorStorage

@Singleton
class SharedPreferencesSensorStorageAdapter @Inject constructor(
    @ApplicationContext context: Context,
) : ISensorStorage {

    private val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Both keys go into one editor, so apply() commits them as a single change. The disk write is
     * asynchronous.
     */
    override fun saveLastSensor(deviceId: String, sensorType: SensorType) {
        prefs.edit()
            .putString(KEY_LAST_SENSOR_ID, deviceId)
            .putString(KEY_LAST_SENSOR_TYPE, sensorType.name)
            .apply()
    }

    override fun getLastSensorId(): String? = prefs.getString(KEY_LAST_SENSOR_ID, null)

    override fun getLastSensorType(): SensorType? {
        val raw = prefs.getString(KEY_LAST_SENSOR_TYPE, null) ?: return null
        // A stored name that matches no current SensorType constant returns null instead of
        // throwing.
        return runCatching { SensorType.valueOf(raw) }.getOrNull()
    }

    override fun clearLastSensor() {
        prefs.edit()
            .remove(KEY_LAST_SENSOR_ID)
            .remove(KEY_LAST_SENSOR_TYPE)
            .apply()
    }

    companion object {
        private const val PREF_NAME = "sensor_storage"
        private const val KEY_LAST_SENSOR_ID = "last_sensor_id"
        private const val KEY_LAST_SENSOR_TYPE = "last_sensor_type"
    }
}
