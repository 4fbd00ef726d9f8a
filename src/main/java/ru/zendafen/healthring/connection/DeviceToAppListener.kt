/*
 * Receives SDK device-to-app callbacks, copies the raw map into a string-keyed map with the
 * numeric type under "dataType" (a raw key of that name overwrites it), then logs it and hands it
 * to DeviceToAppDispatcher.
 */
package ru.zendafen.healthring.connection

import com.yucheng.ycbtsdk.response.BleDeviceToAppDataResponse

import ru.zendafen.healthring.device.DeviceToAppDispatcher
import ru.zendafen.healthring.logging.RingDataLogger

internal class DeviceToAppListener : BleDeviceToAppDataResponse {
    override fun onDataResponse(dataType: Int, dataMap: HashMap<*, *>?) {
        val normalizedMap = hashMapOf<String, Any?>()
        normalizedMap["dataType"] = dataType
        dataMap?.forEach { (key, value) ->
            normalizedMap[key.toString()] = value
        }

        RingDataLogger.appendSdkMap("DEVICE_TO_APP", normalizedMap)
        DeviceToAppDispatcher.dispatch(dataType, normalizedMap)
    }
}
