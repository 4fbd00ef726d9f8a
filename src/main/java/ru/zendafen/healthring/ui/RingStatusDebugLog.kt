/*
 * Builds ordered key-value snapshots of the status card's model and of each render, then writes
 * each one as a single logcat line and as an event in the ring data log. logUiModel also adds the
 * decoded BLE state fields, and a failure in the file log never reaches the caller.
 */
package ru.zendafen.healthring.ui

import android.util.Log
import ru.zendafen.healthring.internal.BleStateMapper
import ru.zendafen.healthring.logging.RingDataLogger
import ru.zendafen.healthring.model.RingConnectionState
import ru.zendafen.healthring.model.RingStatus

/** Status-card diagnostics, written to logcat and to the ring data log. */
object RingStatusDebugLog {
    private const val TAG = "HealthRingStatus"

    fun logUiModel(raw: RingStatus, model: RingStatusUiModel) {
        // The linked map keeps insertion order, so the logcat line lists fields in the order
        // written here.
        val fields = linkedMapOf<String, Any?>(
            "title" to model.title,
            "subtitle" to model.subtitle,
            "accent" to model.accent.name,
            "isReady" to model.isReady,
            "rawIsReady" to raw.isReady,
            "state" to model.state.name,
            "showProgress" to model.showProgressIndicator,
            "showConnectionActions" to model.showConnectionActions,
            "showScan" to (!model.showConnectionActions && model.state != RingConnectionState.CONNECTING),
            "mac" to model.deviceMac,
        )
        // Keys returned by diagnose overwrite any same-named key above, and new keys are appended
        // after "mac".
        fields.putAll(BleStateMapper.diagnose(raw.stateCode))
        Log.i(TAG, "uiModel: ${fields.entries.joinToString { "${it.key}=${it.value}" }}")
        // Any exception from the file logger is swallowed, so a logging failure cannot break
        // status updates; the logcat line has already been written.
        runCatching { RingDataLogger.appendEvent("STATUS_UI_MODEL", fields) }
    }

    fun logRender(
        model: RingStatusUiModel,
        accentUsed: RingStatusAccent,
        colorHex: String,
    ) {
        val fields = mapOf(
            "title" to model.title,
            "accentUsed" to accentUsed.name,
            "colorHex" to colorHex,
            "isReady" to model.isReady,
            "modelAccent" to model.accent.name,
            "sdkCode" to model.stateCode,
        )
        Log.i(TAG, "render: ${fields.entries.joinToString { "${it.key}=${it.value}" }}")
        runCatching { RingDataLogger.appendEvent("STATUS_UI_RENDER", fields) }
    }
}
