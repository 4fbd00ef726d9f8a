package ru.zendafen.healthring

/**
 * App-tunable behavior for the Yucheng SDK (auto-reconnect, logging).
 */
data class HealthRingConfig(
    /**
     * Passed to [YCBTClient.initClient] and [Reconnect.init].
     */
    val autoReconnect: Boolean = true,

    /**
     * Whether to attempt one reconnect to the last bound MAC shortly after
     * [HealthRingManager.initialize].
     */
    val autoReconnectOnStartup: Boolean = true,

    /** Delay before startup reconnect (ms). */
    val startupReconnectDelayMs: Long = 400L,

    /**
     * Whether [BleConnectResponse] state changes should be logged.
     */
    val logBleStateEvents: Boolean = true,

    /**
     * Whether [BleDeviceToAppDataResponse] callbacks should be logged.
     */
    val logDeviceToAppEvents: Boolean = true,
)
