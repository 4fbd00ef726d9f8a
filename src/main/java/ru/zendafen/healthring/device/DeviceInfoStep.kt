/*
 * Pairs a label with a function that starts one SDK read; execute supplies a BleDataResponse that
 * maps the raw reply and forwards it to the given callback.
 */
package ru.zendafen.healthring.device

import com.yucheng.ycbtsdk.response.BleDataResponse
import ru.zendafen.healthring.internal.SdkResponseMapper
import ru.zendafen.healthring.model.RingDataCallback

/**
 * Этап чтения данных с устройства.
 */
data class DeviceInfoStep(
    val label: String,
    private val executeBle: (BleDataResponse) -> Unit,
) {
    fun execute(callback: RingDataCallback) {
        executeBle(BleDataResponse { code, flag, dataMap ->
            callback.onResponse(SdkResponseMapper.fromSdk(code, flag, dataMap))
        })
    }
}
