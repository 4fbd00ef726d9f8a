/*
 * Maps string command ids to direct YCBTClient calls so callers can list them and run one by id.
 * The entry list is built once per instance in a fixed order. Each entry pairs a descriptor (id
 * and label) with a lambda that takes a BleDataResponse. byId indexes the entries by id. execute
 * looks up the id, logs the request, and passes the SDK call a wrapper that logs every response
 * before forwarding it to the caller's callback.
 */
package ru.zendafen.healthring.device

import android.content.Context
import com.yucheng.ycbtsdk.YCBTClient
import com.yucheng.ycbtsdk.response.BleDataResponse
import ru.zendafen.healthring.logging.RingDataLogger

/**
 * Каталог прямых вызовов YCBTClient.
 * Команды без аргументов (кроме контактов) и параметрические PPG/история.
 */
class SdkCommandCatalog(private val appContext: Context) {

    /**
     * descriptor is what list() exposes. The execute lambda is reached only through execute(),
     * which supplies the logging wrapper.
     */
    private data class Entry(
        val descriptor: SdkCommandDescriptor,
        val execute: (BleDataResponse) -> Unit
    )

    private val entries: List<Entry> = buildList {
        /**
         * Local helper used to build the list. The order of entry calls is the order that list()
         * returns.
         */
        fun entry(id: String, label: String, block: (BleDataResponse) -> Unit) {
            add(Entry(SdkCommandDescriptor(id, label), block))
        }

        entry("settingTime", "settingTime") { YCBTClient.settingTime(it) }
        entry("getDeviceInfo", "getDeviceInfo") { YCBTClient.getDeviceInfo(it) }
        entry("getDeviceName", "getDeviceName") { YCBTClient.getDeviceName(it) }
        entry("getDeviceUserConfig", "getDeviceUserConfig") { YCBTClient.getDeviceUserConfig(it) }
        entry("getChipScheme", "getChipScheme") { YCBTClient.getChipScheme(it) }
        entry("getThemeInfo", "getThemeInfo") { YCBTClient.getThemeInfo(it) }
        entry("getDeviceScreenInfo", "getDeviceScreenInfo") { YCBTClient.getDeviceScreenInfo(it) }
        entry("getScreenParameters", "getScreenParameters") { YCBTClient.getScreenParameters(it) }
        entry("getScreenInfo", "getScreenInfo") { YCBTClient.getScreenInfo(it) }

        entry("getRealTemp", "getRealTemp") { YCBTClient.getRealTemp(it) }
        entry("getRealBloodOxygen", "getRealBloodOxygen") { YCBTClient.getRealBloodOxygen(it) }
        entry("getCurrentAmbientLightIntensity", "getCurrentAmbientLightIntensity") {
            YCBTClient.getCurrentAmbientLightIntensity(it)
        }
        entry("getCurrentAmbientTempAndHumidity", "getCurrentAmbientTempAndHumidity") {
            YCBTClient.getCurrentAmbientTempAndHumidity(it)
        }
        entry("getCurrentSystemWorkingMode", "getCurrentSystemWorkingMode") {
            YCBTClient.getCurrentSystemWorkingMode(it)
        }
        entry("getNowStep", "getNowStep") { YCBTClient.getNowStep(it) }
        entry("getElectrodeLocationInfo", "getElectrodeLocationInfo") { YCBTClient.getElectrodeLocationInfo(it) }
        entry("getEventReminderInfo", "getEventReminderInfo") { YCBTClient.getEventReminderInfo(it) }
        entry("getHistoryOutline", "getHistoryOutline") { YCBTClient.getHistoryOutline(it) }
        entry("getScheduleInfo", "getScheduleInfo") { YCBTClient.getScheduleInfo(it) }
        entry("getStatusOfManualMode", "getStatusOfManualMode") { YCBTClient.getStatusOfManualMode(it) }
        entry("getUploadConfigurationInfoOfReminder", "getUploadConfigurationInfoOfReminder") {
            YCBTClient.getUploadConfigurationInfoOfReminder(it)
        }
        entry("getAllRealDataFromDevice", "getAllRealDataFromDevice") {
            YCBTClient.getAllRealDataFromDevice(it)
        }

        entry("collectPpgList", "collectPpgList") { YCBTClient.collectPpgList(it) }
        /**
         * Each pair yields one entry. type.toString(16) adds no padding, so 0x01 gives the id
         * "collectHistoryListData(0x1)" and the label "collectHistoryListData 0x1 (PPG)".
         */
        listOf(
            0x01 to "PPG",
            0x02 to "Accel3",
            0x03 to "Accel6",
            0x04 to "Accel9",
            0x05 to "Magnetometer",
            0x06 to "InflatedBP",
            0x07 to "PPI"
        ).forEach { (type, name) ->
            entry("collectHistoryListData(0x${type.toString(16)})", "collectHistoryListData 0x${type.toString(16)} ($name)") {
                YCBTClient.collectHistoryListData(type, it)
            }
        }

        entry("healthHistoryData(Health_HistorySport)", "healthHistoryData Sport") {
            // The name in parentheses in the id is only text. The call passes the literal integer,
            // so editing one does not change the other.
            YCBTClient.healthHistoryData(1282, it)
        }
        entry("healthHistoryData(Health_HistorySleep)", "healthHistoryData Sleep") {
            YCBTClient.healthHistoryData(1284, it)
        }
        entry("healthHistoryData(Health_HistoryHeart)", "healthHistoryData Heart") {
            YCBTClient.healthHistoryData(1286, it)
        }
        entry("healthHistoryData(Health_HistoryBlood)", "healthHistoryData Blood") {
            YCBTClient.healthHistoryData(1288, it)
        }
        entry("healthHistoryData(Health_HistoryAll)", "healthHistoryData All (combined)") {
            YCBTClient.healthHistoryData(1289, it)
        }
        entry("healthHistoryData(Health_HistoryComprehensiveMeasureData)", "healthHistoryData Comprehensive") {
            YCBTClient.healthHistoryData(1327, it)
        }
        /**
         * This is the only entry that uses appContext, which it captures from the constructor.
         */
        entry("getDeviceContacts", "getDeviceContacts") { cb ->
            YCBTClient.getDeviceContacts(appContext, cb)
        }

        /**
         * execute() runs this entry the same way as every other entry. This class adds no extra
         * check before it.
         */
        entry("settingRestoreFactory", "settingRestoreFactory — СБРОС КОЛЬЦА (заводские)") {
            YCBTClient.settingRestoreFactory(it)
        }
    }

    /**
     * associateBy keeps the last entry for a repeated id. With duplicate ids, list() would still
     * show the earlier entry, but execute() would never reach it.
     */
    private val byId = entries.associateBy { it.descriptor.id }

    /**
     * Builds a new list on each call, in construction order.
     */
    fun list(): List<SdkCommandDescriptor> = entries.map { it.descriptor }

    fun execute(commandId: String, callback: BleDataResponse) {
        // An unknown id throws before any logging or SDK call happens.
        val entry = byId[commandId] ?: throw IllegalArgumentException("Unknown SDK command: $commandId")
        RingDataLogger.logTrafficRequest("sdkCommand/$commandId")
        // The wrapper logs under the same "sdkCommand/<id>" key as the request, so requests and
        // responses can be paired in the traffic log.
        entry.execute(
            BleDataResponse { code, ratio, hashMap ->
                RingDataLogger.logTrafficResponse("sdkCommand/$commandId", code, ratio, hashMap as Map<String, Any?>?)
                // Forwards code, ratio and the original hashMap unchanged, after logging.
                callback.onDataResponse(code, ratio, hashMap)
            }
        )
    }

}
