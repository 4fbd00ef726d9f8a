// Stand-in for the Polar BLE SDK (com.polar.sdk), which no reachable registry serves: a simulated sensor.
package com.polar.sdk.api

import com.polar.sdk.api.model.PolarDeviceInfo
import com.polar.sdk.api.model.PolarHrData
import java.util.UUID

/** What the API reports; every method does nothing unless overridden. */
abstract class PolarBleApiCallback {
    open fun blePowerStateChanged(powered: Boolean) {}
    open fun deviceConnected(polarDeviceInfo: PolarDeviceInfo) {}
    open fun deviceConnecting(polarDeviceInfo: PolarDeviceInfo) {}
    open fun deviceDisconnected(polarDeviceInfo: PolarDeviceInfo) {}
    open fun bleSdkFeatureReady(identifier: String, feature: PolarBleApi.PolarBleSdkFeature) {}
    open fun batteryLevelReceived(identifier: String, level: Int) {}
    open fun hrNotificationReceived(identifier: String, data: PolarHrData.PolarHrSample) {}
    open fun streamingFeaturesReady(identifier: String, features: Set<PolarBleApi.PolarDeviceDataType>) {}
    open fun sdkModeFeatureAvailable(identifier: String) {}
    open fun disInformationReceived(identifier: String, uuid: UUID, value: String) {}
    open fun hrFeatureReady(identifier: String) {}
    open fun polarFtpFeatureReady(identifier: String) {}
}
