/*
 * Implements HealthRingDevice by forwarding each request to the static YCBTClient API. Most
 * methods first log the request name and its arguments, then pass a BleDataResponse built by the
 * private wrap extension. That wrapper logs the raw reply and hands the mapped RingDataResponse to
 * the caller's callback. Catalog commands go through SdkCommandCatalog instead, and real-time
 * stream listeners are kept by RealDataDispatcher. ECG start also feeds its live samples into that
 * dispatcher, and ECG end calls rebindToSdk before reporting its result.
 */
package ru.zendafen.healthring.device

import android.content.Context
import com.yucheng.ycbtsdk.YCBTClient
import com.yucheng.ycbtsdk.response.BleDataResponse
import com.yucheng.ycbtsdk.response.BleRealDataResponse
import ru.zendafen.healthring.connection.HealthRingConnection
import ru.zendafen.healthring.internal.SdkResponseMapper
import ru.zendafen.healthring.logging.RingDataLogger
import ru.zendafen.healthring.model.RingDataCallback
import ru.zendafen.healthring.model.RingDataResponse

/**
 * Реализация поверх [com.yucheng.ycbtsdk.YCBTClient].
 */
class DefaultHealthRingDevice(
    @Suppress("unused") private val appContext: Context,
    @Suppress("unused") private val connection: HealthRingConnection,
) : HealthRingDevice {

    /**
     * Built once per device object from appContext; listCommands and executeCommand both use this
     * single instance.
     */
    private val commandCatalog = SdkCommandCatalog(appContext)

    override fun listCommands(): List<SdkCommandDescriptor> = commandCatalog.list()

    override fun executeCommand(commandId: String, callback: RingDataCallback) {
        // Catalog replies are mapped with SdkResponseMapper but, unlike the wrap path, are not
        // logged as traffic here.
        commandCatalog.execute(commandId) { code, flag, dataMap ->
            callback.onResponse(SdkResponseMapper.fromSdk(code, flag, dataMap))
        }
    }

    override fun getAllRealData(callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("getAllRealDataFromDevice")
        YCBTClient.getAllRealDataFromDevice(callback.wrap("getAllRealDataFromDevice"))
    }

    override fun healthHistoryData(dataType: Int, callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("healthHistoryData", mapOf("dataType" to dataType))
        YCBTClient.healthHistoryData(dataType, callback.wrap("healthHistoryData"))
    }

    override fun collectHistoryListData(type: Int, callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("collectHistoryListData", mapOf("type" to type))
        YCBTClient.collectHistoryListData(type, callback.wrap("collectHistoryListData"))
    }

    override fun collectHistoryDataWithIndex(type: Int, index: Int, callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("collectHistoryDataWithIndex", mapOf("type" to type, "index" to index))
        YCBTClient.collectHistoryDataWithIndex(type, index, callback.wrap("collectHistoryDataWithIndex"))
    }

    override fun collectHistoryDataWithTimestamp(type: Int, timestamp: Long, callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("collectHistoryDataWithTimestamp", mapOf("type" to type, "timestamp" to timestamp))
        YCBTClient.collectHistoryDataWithTimestamp(type, timestamp, callback.wrap("collectHistoryDataWithTimestamp"))
    }

    override fun appStartMeasurement(switchValue: Int, type: Int, callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("appStartMeasurement", mapOf("switch" to switchValue, "type" to type))
        YCBTClient.appStartMeasurement(switchValue, type, callback.wrap("appStartMeasurement"))
    }

    /**
     * The subscription returned by addListener is dropped, so a listener added this way can only
     * be detached through removeRealDataListener with the same lambda instance.
     */
    override fun appRegisterRealDataCallback(callback: (Int, Map<String, Any?>?) -> Unit) {
        RealDataDispatcher.addListener(callback)
    }

    override fun addRealDataListener(listener: (Int, Map<String, Any?>?) -> Unit): RealDataSubscription =
        RealDataDispatcher.addListener(listener)

    override fun removeRealDataListener(listener: (Int, Map<String, Any?>?) -> Unit) {
        RealDataDispatcher.removeListener(listener)
    }

    override fun settingHeartMonitor(mode: Int, intervalMinutes: Int, callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("settingHeartMonitor", mapOf("mode" to mode, "intervalMinutes" to intervalMinutes))
        YCBTClient.settingHeartMonitor(mode, intervalMinutes, callback.wrap("settingHeartMonitor"))
    }

    override fun appRealSportFromDevice(enable: Int, callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("appRealSportFromDevice", mapOf("enable" to enable))
        YCBTClient.appRealSportFromDevice(enable, callback.wrap("appRealSportFromDevice"))
    }

    override fun appEcgTestStart(callback: RingDataCallback, realTimeCallback: (Int, Map<String, Any?>?) -> Unit) {
        RingDataLogger.logTrafficRequest("appEcgTestStart")
        YCBTClient.appEcgTestStart(
            callback.wrap("appEcgTestStart"),
            object : BleRealDataResponse {
                override fun onRealDataResponse(dataType: Int, dataMap: HashMap<*, *>?) {
                    // The SDK hands over an untyped HashMap. The safe cast yields null when
                    // dataMap is null, and because the cast is unchecked, the keys are not
                    // verified to be strings.
                    @Suppress("UNCHECKED_CAST")
                    val map = dataMap as? Map<String, Any?>
                    // Each sample is logged, then passed to realTimeCallback, then to
                    // RealDataDispatcher listeners, in that order; if realTimeCallback throws, the
                    // dispatcher step is skipped for that sample.
                    RingDataLogger.logTrafficRealData(dataType, map)
                    realTimeCallback(dataType, map)
                    RealDataDispatcher.dispatchFromExternal(dataType, map)
                }
            },
        )
    }

    override fun appEcgTestEnd(callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("appEcgTestEnd")
        // The caller's callback is wrapped in an adapter so that rebindToSdk runs before the
        // caller sees the end-of-ECG reply; wrap then adds logging around that adapter.
        YCBTClient.appEcgTestEnd(
            object : RingDataCallback {
                override fun onResponse(response: RingDataResponse) {
                    // Runs whatever the reply code is, since the adapter never inspects the
                    // response.
                    RealDataDispatcher.rebindToSdk()
                    callback.onResponse(response)
                }
            }.wrap("appEcgTestEnd"),
        )
    }

    /**
     * Delegates to RingMeasurementCleanup with this device; nothing is logged here, unlike the
     * direct SDK calls.
     */
    override fun releaseExclusiveModes(reason: String, onDone: (() -> Unit)?) {
        RingMeasurementCleanup.releaseExclusiveModes(this, reason, onDone)
    }

    override fun settingRestoreFactory(callback: RingDataCallback) {
        RingDataLogger.logTrafficRequest("settingRestoreFactory")
        YCBTClient.settingRestoreFactory(callback.wrap("settingRestoreFactory"))
    }

    /**
     * The same operation name labels both the request log and the response log, so a response can
     * be matched to its request by name. The mapped response is passed on only after it has been
     * logged.
     */
    private fun RingDataCallback.wrap(operation: String): BleDataResponse = BleDataResponse { code, flag, dataMap ->
        RingDataLogger.logTrafficResponse(operation, code, flag, dataMap)
        onResponse(SdkResponseMapper.fromSdk(code, flag, dataMap))
    }
}
