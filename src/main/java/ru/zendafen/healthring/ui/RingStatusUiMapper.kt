/*
 * Builds a view-independent display model of the ring's connection status from a core RingStatus.
 * It derives readiness, whether connection actions appear, a colour accent, and Russian title,
 * subtitle, detail and hint text. toUiModel computes readiness first and feeds it to
 * shouldShowConnectionActions, then passes both values to connectionHint so the three stay
 * consistent. The finished model is logged before it is returned.
 */
package ru.zendafen.healthring.ui

import ru.zendafen.healthring.internal.BleStateMapper
import ru.zendafen.healthring.model.RingConnectionState
import ru.zendafen.healthring.model.RingStatus

/**
 * Преобразует [RingStatus] из ядра в [RingStatusUiModel] — без привязки к Android View.
 *
 * Здесь задаётся **смысл** текста и приоритет полей.
 */
class RingStatusUiMapper {

    fun toUiModel(status: RingStatus): RingStatusUiModel {
        val code = status.stateCode
        // Either source is enough on its own: a status flag of false still counts as ready if the
        // code-based check says so.
        val isReady = status.isReady || BleStateMapper.isReady(code)
        val showActions = shouldShowConnectionActions(status, isReady)
        val accent =
            when {
                isReady -> RingStatusAccent.READY
                status.state == RingConnectionState.CONNECTING -> RingStatusAccent.PROGRESS
                status.state == RingConnectionState.TIMEOUT ||
                    status.state == RingConnectionState.BLUETOOTH_OFF -> RingStatusAccent.ERROR
                else -> RingStatusAccent.IDLE
            }

        val model =
            RingStatusUiModel(
                state = status.state,
                stateCode = code,
                title = BleStateMapper.summaryRu(code),
                subtitle =
                    buildString {
                        append(BleStateMapper.labelRu(code))
                        // The subtitle shows the MAC suffix only alongside the actions. A ready
                        // status with a null MAC gets no suffix.
                        if (showActions && status.deviceMac != null) {
                            append(" · ")
                            append(status.deviceMac)
                        }
                    },
                detailText =
                    buildString {
                        append(BleStateMapper.labelRu(code))
                        append(" — код SDK: ")
                        append(code)
                        append(" (")
                        append(BleStateMapper.sdkStateName(code))
                        append(')')
                        // Unlike the subtitle, the detail text includes the MAC and name whenever
                        // they are non-null, whether or not actions are shown.
                        status.deviceMac?.let {
                            append("\nMAC: ")
                            append(it)
                        }
                        status.deviceName?.let {
                            append("\nИмя: ")
                            append(it)
                        }
                        if (isReady) {
                            append("\n\nКанал готов — можно отправлять команды к кольцу.")
                        }
                    },
                deviceName = status.deviceName,
                deviceMac = status.deviceMac,
                isReady = isReady,
                showConnectionActions = showActions,
                connectionHint = connectionHint(status, isReady, showActions),
                accent = accent,
                showProgressIndicator = status.state == RingConnectionState.CONNECTING,
            )
        RingStatusDebugLog.logUiModel(status, model)
        return model
    }

    /** Кнопки и суффикс «· MAC» имеют смысл только при выбранном устройстве или готовом канале. */
    private fun shouldShowConnectionActions(
        status: RingStatus,
        isReady: Boolean,
    ): Boolean {
        // Readiness wins outright. Otherwise a null or blank MAC hides the actions, and with a MAC
        // present only DISCONNECTED and BLUETOOTH_OFF still hide them.
        if (isReady) return true
        if (status.deviceMac.isNullOrBlank()) return false
        return status.state != RingConnectionState.DISCONNECTED &&
            status.state != RingConnectionState.BLUETOOTH_OFF
    }

    private fun connectionHint(
        status: RingStatus,
        isReady: Boolean,
        showConnectionActions: Boolean,
    ): String? {
        // The check order sets precedence. A TIMEOUT status with a MAC, not ready, passes the
        // first three checks and gets the unstable-connection hint.
        if (!showConnectionActions) return null
        if (isReady) return "Если команды не проходят — нажмите «Переподключить»."
        if (status.state == RingConnectionState.CONNECTING) {
            return "Подключение затянулось? Нажмите «Отключить» или «Сменить кольцо»."
        }
        return "Соединение нестабильно — переподключите или смените кольцо."
    }
}
