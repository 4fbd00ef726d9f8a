// Stand-in for the Polar BLE SDK (com.polar.sdk), which no reachable registry serves: a simulated sensor.
package com.polar.sdk.api

import com.polar.sdk.api.model.PolarDeviceInfo
import com.polar.sdk.api.model.PolarHrData
import io.reactivex.rxjava3.core.Flowable

/** The Polar API: scanning, connecting and the heart-rate stream. */
interface PolarBleApi {

    enum class PolarBleSdkFeature {
        FEATURE_HR,
        FEATURE_BATTERY_INFO,
        FEATURE_DEVICE_INFO,
        FEATURE_POLAR_ONLINE_STREAMING,
    }

    enum class PolarDeviceDataType { HR }

    fun interface PolarBleApiLogger {
        fun message(str: String)
    }

    fun setApiLogger(logger: PolarBleApiLogger)

    fun setApiCallback(callback: PolarBleApiCallback)

    fun searchForDevice(): Flowable<PolarDeviceInfo>

    fun connectToDevice(identifier: String)

    fun disconnectFromDevice(identifier: String)

    fun startHrStreaming(identifier: String): Flowable<PolarHrData>

    fun shutDown()
}
