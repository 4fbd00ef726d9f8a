/*
 * Translates the SDK's integer BLE state codes into the connection-state enum, English SDK names,
 * Russian labels and diagnostic maps, and logs state transitions to logcat and the ring data
 * logger. Only 10 means ready, 5 through 9 count as connecting, and codes outside 1..10 get
 * UNKNOWN or fallback text.
 */
package ru.zendafen.healthring.internal

import android.util.Log
import ru.zendafen.healthring.logging.RingDataLogger
import ru.zendafen.healthring.model.RingConnectionState

/** Маппинг числовых `BLEState` из SDK в [RingConnectionState]. */
object BleStateMapper {

    private const val TAG = "HealthRingStatus"

    // SDK: 5..9 — этапы подключения, 6 = уже подключено к устройству (GATT), 10 = канал готов.
    fun toConnectionState(code: Int): RingConnectionState = when (code) {
        // Example: code 7 misses these exact matches, falls into the 5-until-10 range and yields
        // CONNECTING, while 0 or 11 yield UNKNOWN.
        10 -> RingConnectionState.READY
        1 -> RingConnectionState.TIMEOUT
        2 -> RingConnectionState.BLUETOOTH_OFF
        3 -> RingConnectionState.DISCONNECTED
        4 -> RingConnectionState.DISCONNECTING
        in 5 until 10 -> RingConnectionState.CONNECTING
        else -> RingConnectionState.UNKNOWN
    }

    fun sdkStateName(code: Int): String = when (code) {
        1 -> "TimeOut"
        2 -> "NotOpen"
        3 -> "Disconnect"
        4 -> "Disconnecting"
        5 -> "Connecting"
        6 -> "Connected"
        7 -> "ServicesDiscovered"
        8 -> "CharacteristicDiscovered"
        9 -> "CharacteristicNotification"
        10 -> "ReadWriteOK"
        else -> "Unknown($code)"
    }

    /**
     * Flat map for logs with the code, its SDK name, three reference constants and the derived
     * range, readiness and enum name; code 6 gives inConnectingRange=true, isReady=false,
     * connectionState=CONNECTING.
     */
    fun diagnose(code: Int): Map<String, Any> = mapOf(
        "sdkCode" to code,
        "sdkStateName" to sdkStateName(code),
        "readWriteOkConst" to 10,
        "connectingConst" to 5,
        "notificationConst" to 9,
        "inConnectingRange" to (code in 5 until 10),
        "isReady" to isReady(code),
        "connectionState" to toConnectionState(code).name,
    )

    fun logTransition(source: String, code: Int, extra: Map<String, Any?> = emptyMap()) {
        // Caller extras are added last, so an extra key that duplicates a diagnose key overwrites
        // it.
        val payload = diagnose(code) + extra
        Log.i(TAG, "$source: ${formatPayload(payload)}")
        // Any exception from the data logger is swallowed here, and the logcat line above has
        // already been written.
        runCatching {
            if (RingDataLogger.isTrafficLogEnabled()) {
                RingDataLogger.logTraffic("BLE", source, mapOf("source" to source) + payload)
            } else {
                RingDataLogger.appendEvent("BLE_STATUS", mapOf("source" to source) + payload)
            }
        }
    }

    /**
     * Logs the full constant table to logcat but records only three constants in the event log.
     */
    fun logSdkConstantsOnce() {
        Log.i(TAG, "SDK BLEState constants: TimeOut=1, NotOpen=2, Disconnect=3, " +
            "Disconnecting=4, Connecting=5, Connected=6, " +
            "ServicesDiscovered=7, CharacteristicDiscovered=8, CharacteristicNotification=9, " +
            "ReadWriteOK=10")
        runCatching {
            RingDataLogger.appendEvent(
                "BLE_SDK_CONSTANTS",
                mapOf(
                    "ReadWriteOK" to 10,
                    "Connecting" to 5,
                    "CharacteristicNotification" to 9,
                ),
            )
        }
    }

    private fun formatPayload(payload: Map<String, Any?>): String =
        payload.entries.joinToString(", ") { "${it.key}=${it.value}" }

    fun labelRu(code: Int): String = when (code) {
        1 -> "Таймаут"
        2 -> "Bluetooth выключен или недоступен"
        3 -> "Отключено"
        4 -> "Отключается"
        5 -> "Устанавливается соединение"
        6 -> "Соединено (GATT)"
        7 -> "Сервисы найдены"
        8 -> "Характеристики найдены"
        9 -> "Включены уведомления"
        10 -> "Канал готов"
        else -> "Неизвестное состояние"
    }

    /**
     * Codes 5 through 9 collapse to one connecting message, and codes outside 1..10 fall through
     * to labelRu's unknown label.
     */
    fun summaryRu(code: Int): String = when (code) {
        10 -> "Подключено"
        1 -> "Таймаут Bluetooth"
        2 -> "Включите Bluetooth"
        3 -> "Не подключено"
        4 -> "Отключается…"
        in 5 until 10 -> "Идёт подключение…"
        else -> labelRu(code)
    }

    /**
     * Only ReadWriteOK counts as ready, so Connected (6) still reports false.
     */
    fun isReady(code: Int): Boolean = code == 10
}
