/*
 * Declares the device-side operations: command catalog access, history and real-time data
 * requests, measurement and monitor settings, ECG start and end, and factory reset. Request
 * methods report through a RingDataCallback, while streamed data arrives through plain lambdas of
 * data type and map, registered either without a handle or with a RealDataSubscription.
 */
package ru.zendafen.healthring.device

import ru.zendafen.healthring.model.RingDataCallback

interface HealthRingDevice {

    fun listCommands(): List<SdkCommandDescriptor>
    fun executeCommand(commandId: String, callback: RingDataCallback)

    fun getAllRealData(callback: RingDataCallback)

    fun healthHistoryData(dataType: Int, callback: RingDataCallback)

    fun collectHistoryListData(type: Int, callback: RingDataCallback)
    fun collectHistoryDataWithIndex(type: Int, index: Int, callback: RingDataCallback)
    fun collectHistoryDataWithTimestamp(type: Int, timestamp: Long, callback: RingDataCallback)

    fun appStartMeasurement(switchValue: Int, type: Int, callback: RingDataCallback)
    /**
     * Returns nothing, so the caller must keep the lambda to remove it later with
     * removeRealDataListener.
     */
    fun appRegisterRealDataCallback(callback: (Int, Map<String, Any?>?) -> Unit)

    /** Подписка на поток кольцо → приложение. */
    fun addRealDataListener(listener: (Int, Map<String, Any?>?) -> Unit): RealDataSubscription
    fun removeRealDataListener(listener: (Int, Map<String, Any?>?) -> Unit)

    fun settingHeartMonitor(mode: Int, intervalMinutes: Int, callback: RingDataCallback)
    fun appRealSportFromDevice(enable: Int, callback: RingDataCallback)
    /**
     * onResult receives the reply to the start request; onCallBack receives each streamed sample
     * as its data type plus map.
     */
    fun appEcgTestStart(onResult: RingDataCallback, onCallBack: (Int, Map<String, Any?>?) -> Unit)
    fun appEcgTestEnd(callback: RingDataCallback)

    /**
     * onDeviceReleased may be omitted. logReview identifies the caller that requested the release.
     */
    fun releaseExclusiveModes(logReview: String, onDeviceReleased: (() -> Unit)? = null)

    /** Сброс устройства к заводским настройкам. */
    fun settingRestoreFactory(callback: RingDataCallback)
}
