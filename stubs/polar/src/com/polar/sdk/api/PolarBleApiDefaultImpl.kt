// Stand-in for the Polar BLE SDK (com.polar.sdk), which no reachable registry serves: a simulated sensor.
package com.polar.sdk.api

import android.content.Context
import com.polar.sdk.api.errors.PolarInvalidArgument
import com.polar.sdk.api.model.PolarDeviceInfo
import com.polar.sdk.api.model.PolarHrData
import io.reactivex.rxjava3.core.Flowable
import java.util.Random
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object PolarBleApiDefaultImpl {
    /**
     * The context is ignored and a simulated sensor with one fixed device is returned, unlike the
     * Polar SDK, which uses the context to reach the phone's Bluetooth.
     */
    fun defaultImplementation(context: Context, features: Set<PolarBleApi.PolarBleSdkFeature>): PolarBleApi =
        SimulatedPolarApi(features)
}

/**
 * One simulated Polar H10 nearby. A search reports it about once a second with a varying signal strength;
 * connecting reports connecting, connected, device information, battery and the features asked for; the
 * heart-rate stream sends a reading a second from a pulse that drifts within 60..90 bpm.
 */
private class SimulatedPolarApi(private val features: Set<PolarBleApi.PolarBleSdkFeature>) : PolarBleApi {

    private val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "PolarBleApi").apply { isDaemon = true }
    }
    private val random = Random()
    private var logger: PolarBleApi.PolarBleApiLogger? = null
    private var callback: PolarBleApiCallback? = null
    @Volatile
    private var connected = false
    private var pulse = 70.0

    override fun setApiLogger(logger: PolarBleApi.PolarBleApiLogger) {
        this.logger = logger
    }

    override fun setApiCallback(callback: PolarBleApiCallback) {
        this.callback = callback
        executor.execute { callback.blePowerStateChanged(true) }
    }

    /**
     * No Bluetooth scan is made, unlike the Polar SDK: the same device is emitted every second
     * from 300 ms on, with an RSSI from -69 to -50, until the subscriber cancels.
     */
    override fun searchForDevice(): Flowable<PolarDeviceInfo> =
        Flowable.interval(300, 1000, TimeUnit.MILLISECONDS)
            .map { device(-50 - random.nextInt(20)) }
            .doOnSubscribe { log("search started") }

    override fun connectToDevice(identifier: String) {
        if (identifier != DEVICE_ID) throw PolarInvalidArgument("No Polar device $identifier")
        log("connect $identifier")
        executor.schedule({ callback?.deviceConnecting(device()) }, 100, TimeUnit.MILLISECONDS)
        executor.schedule({
            connected = true
            val cb = callback ?: return@schedule
            cb.deviceConnected(device())
            cb.disInformationReceived(DEVICE_ID, FIRMWARE_REVISION, "3.2.20")
            if (PolarBleApi.PolarBleSdkFeature.FEATURE_BATTERY_INFO in features) cb.batteryLevelReceived(DEVICE_ID, 88)
            if (PolarBleApi.PolarBleSdkFeature.FEATURE_HR in features) cb.hrFeatureReady(DEVICE_ID)
            cb.streamingFeaturesReady(DEVICE_ID, setOf(PolarBleApi.PolarDeviceDataType.HR))
            features.forEach { cb.bleSdkFeatureReady(DEVICE_ID, it) }
        }, 700, TimeUnit.MILLISECONDS)
    }

    override fun disconnectFromDevice(identifier: String) {
        if (identifier != DEVICE_ID) throw PolarInvalidArgument("No Polar device $identifier")
        log("disconnect $identifier")
        executor.execute {
            if (connected) {
                connected = false
                callback?.deviceDisconnected(device())
            }
        }
    }

    override fun startHrStreaming(identifier: String): Flowable<PolarHrData> {
        if (identifier != DEVICE_ID || !connected) {
            return Flowable.error(PolarInvalidArgument("Polar device $identifier is not connected"))
        }
        return Flowable.interval(1, TimeUnit.SECONDS)
            .takeWhile { connected }
            .map {
                pulse = (pulse + random.nextGaussian() * 2).coerceIn(60.0, 90.0)
                val sample = PolarHrData.PolarHrSample(pulse.toInt())
                callback?.hrNotificationReceived(DEVICE_ID, sample)
                PolarHrData(listOf(sample))
            }
    }

    override fun shutDown() {
        log("shut down")
        connected = false
        executor.shutdownNow()
    }

    private fun device(rssi: Int = -55) = PolarDeviceInfo(DEVICE_ID, ADDRESS, rssi, "Polar H10 $DEVICE_ID")

    private fun log(line: String) {
        logger?.message(line)
    }

    private companion object {
        const val DEVICE_ID = "8C4F2A1B"
        const val ADDRESS = "A0:9E:1A:8C:4F:2A"
        val FIRMWARE_REVISION: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
    }
}
