/*
 * Process-wide singleton that sets up the Yucheng SDK and builds the connection, device and
 * preference objects once. initialize must run before any lateinit property is read, since reading
 * one earlier throws; requireInitialized gives callers an explicit check instead. Order inside
 * initialize matters: the logger and SDK client come first, the device is built from the
 * connection, and the SDK listeners and data dispatcher are hooked last. The flag is set only at
 * the end, so an exception midway leaves it false and a later call redoes the whole setup.
 */
package ru.zendafen.healthring

import android.content.Context

import com.yucheng.ycbtsdk.YCBTClient
import com.yucheng.ycbtsdk.gatt.Reconnect

import ru.zendafen.healthring.connection.DefaultHealthRingConnection
import ru.zendafen.healthring.connection.HealthRingConnection
import ru.zendafen.healthring.device.DefaultHealthRingDevice
import ru.zendafen.healthring.device.HealthRingDevice
import ru.zendafen.healthring.device.RealDataDispatcher
import ru.zendafen.healthring.internal.BleStateMapper
import ru.zendafen.healthring.logging.RingDataLogger
import ru.zendafen.healthring.prefs.HeartRingPreferences
import ru.zendafen.healthring.prefs.RingLoggingPreferences

/**
 * SDK entry point. Call [initialize] once from [android.app.Application.onCreate] — it wires
 * Yucheng SDK, BLE connection metadata, and the [HealthRingDevice] traffic API.
 */
object HealthRingManager {

    private var initialized = false

    val isInitialized: Boolean get() = initialized

    lateinit var connection: HealthRingConnection
        private set

    lateinit var device: HealthRingDevice
        private set

    lateinit var preferences: HeartRingPreferences
        private set

    lateinit var logging: RingLoggingPreferences
        private set

    fun initialize(context: Context, config: HealthRingConfig = HealthRingConfig()) {
        // A second call returns here, so its context and config are ignored.
        if (initialized) return
        val app = context.applicationContext
        RingDataLogger.init(app)
        BleStateMapper.logSdkConstantsOnce()

        YCBTClient.initClient(app, config.autoReconnect)
        Reconnect.getInstance().init(app, config.autoReconnect)

        connection = DefaultHealthRingConnection(app, config)
        device = DefaultHealthRingDevice(app, connection)
        preferences = HeartRingPreferences(app)
        logging = RingLoggingPreferences(app)

        (connection as? DefaultHealthRingConnection)?.installGlobalListeners()
        RealDataDispatcher.ensureRegistered()

        initialized = true
    }

    fun requireInitialized() {
        check(initialized) { "Call HealthRingManager.initialize() first" }
    }
}
