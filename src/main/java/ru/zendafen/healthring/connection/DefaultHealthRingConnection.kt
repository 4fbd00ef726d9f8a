/*
 * Wraps YCBTClient into a connection session. Scanning fills a MAC-keyed cache and passes each
 * result to scan listeners. Connect, reconnect and forget drive the SDK and the Reconnect
 * singleton, and each state change ends in notifyStatusChanged, which rebuilds a RingStatus from
 * live SDK values and delivers it on the main thread. installGlobalListeners must run once after
 * construction for SDK state and device-to-app events to arrive. Three flags coordinate intent:
 * userRequestedDisconnect blocks startup and delayed reconnects, autoReconnectAttempted limits the
 * cold-start attempt to one, and forceReconnectPending collapses overlapping force reconnects.
 */
package ru.zendafen.healthring.connection

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.yucheng.ycbtsdk.YCBTClient
import com.yucheng.ycbtsdk.gatt.Reconnect
import com.yucheng.ycbtsdk.response.BleConnectResponse
import com.yucheng.ycbtsdk.response.BleScanResponse
import com.yucheng.ycbtsdk.utils.SPUtil

import java.util.concurrent.CopyOnWriteArraySet

import ru.zendafen.healthring.HealthRingConfig
import ru.zendafen.healthring.internal.BleStateMapper
import ru.zendafen.healthring.logging.RingDataLogger
import ru.zendafen.healthring.model.RingConnectCallback
import ru.zendafen.healthring.model.RingScanListener
import ru.zendafen.healthring.model.RingStatus
import ru.zendafen.healthring.model.RingStatusListener
import ru.zendafen.healthring.model.ScannedDevice

/**
 * Default BLE/session implementation on top of the Yucheng SDK: scanning, connecting,
 * reconnecting and forgetting the bound device.
 */
class DefaultHealthRingConnection(
    private val appContext: Context,
    private val config: HealthRingConfig,
) : HealthRingConnection {

    /**
     * SDK callbacks are re-posted through this handler so that listener calls and scan-cache
     * writes happen on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write sets let listeners be added or removed while a notify loop iterates; adding
     * the same listener twice keeps one entry.
     */
    private val statusListeners = CopyOnWriteArraySet<RingStatusListener>()
    private val scanListeners = CopyOnWriteArraySet<RingScanListener>()
    /**
     * Keyed by MAC in first-seen order; startScan and forgetDevice empty it.
     */
    private val scannedDevices = LinkedHashMap<String, ScannedDevice>()

    /** When true, do not auto-reconnect after a user-initiated disconnect / forget. */
    private var userRequestedDisconnect = false

    /** Cold-start auto-reconnect already attempted this process session. */
    private var autoReconnectAttempted = false

    /** Last MAC used for connect / forceReconnect fallback. */
    override var lastSelectedMac: String? = null
        private set

    /**
     * True between a forceReconnect call and its delayed step; forgetDevice clears it early.
     */
    private var forceReconnectPending = false
    /**
     * Makes installGlobalListeners register the SDK listeners only once per instance.
     */
    private var globalListenersInstalled = false

    /**
     * State callback registered in installGlobalListeners; it logs the raw code with the bound
     * device and republishes status.
     */
    private val bleStateListener = BleConnectResponse { stateCode ->
        if (stateCode == 3) {
            // State code 3 re-arms the one-shot startup reconnect.
            autoReconnectAttempted = false
        }
        BleStateMapper.logTransition(
            "BLE_STATE_CALLBACK",
            stateCode,
            mapOf(
                "mac" to YCBTClient.getBindDeviceMac(),
                "name" to YCBTClient.getBindDeviceName(),
            ),
        )
        notifyStatusChanged()
    }

    private val deviceToAppListener = DeviceToAppListener()

    fun installGlobalListeners() {
        if (globalListenersInstalled) return
        globalListenersInstalled = true
        YCBTClient.registerBleStateChange(bleStateListener)
        YCBTClient.deviceToApp(deviceToAppListener)
    }

    /**
     * A new listener at once receives the current status, so it needs no separate initial query.
     */
    override fun addStatusListener(listener: RingStatusListener) {
        statusListeners.add(listener)
        listener.onStatusChanged(status)
    }

    override fun removeStatusListener(listener: RingStatusListener) {
        statusListeners.remove(listener)
    }

    /**
     * Built on each read from live SDK calls; deviceMac falls back to lastSelectedMac when the SDK
     * reports no bound MAC.
     */
    override val status: RingStatus get() {
        val code = YCBTClient.connectState()
        return RingStatus(
            stateCode = code,
            state = BleStateMapper.toConnectionState(code),
            deviceMac = YCBTClient.getBindDeviceMac() ?: lastSelectedMac,
            deviceName = YCBTClient.getBindDeviceName(),
            isReady = BleStateMapper.isReady(code),
        )
    }

    override val isReady: Boolean get() = BleStateMapper.isReady(YCBTClient.connectState())

    /**
     * Replays every cached device, so a listener added mid-scan still sees earlier finds.
     */
    override fun addScanListener(listener: RingScanListener) {
        scanListeners.add(listener)
        for (device in scannedDevices.values) {
            listener.onDeviceFound(device)
        }
    }

    override fun removeScanListener(listener: RingScanListener) {
        scanListeners.remove(listener)
    }

    override fun getScannedDevices(): List<ScannedDevice> = scannedDevices.values.toList()

    override fun clearScannedDevices() {
        scannedDevices.clear()
    }

    override fun startScan() {
        // Each scan starts from an empty cache.
        clearScannedDevices()
        YCBTClient.startScanBle(scanCallback, 6)
    }

    override fun stopScan() {
        YCBTClient.stopScanBle()
    }

    private val scanCallback = BleScanResponse { _, scanDeviceBean ->
        if (scanDeviceBean?.deviceMac == null) return@BleScanResponse
        val device = ScannedDevice(
            mac = scanDeviceBean.deviceMac,
            name = scanDeviceBean.deviceName,
            rssi = scanDeviceBean.deviceRssi,
        )
        mainHandler.post {
            // putIfAbsent keeps the first sighting of a MAC with its first RSSI, yet listeners are
            // still called on every repeat result.
            scannedDevices.putIfAbsent(device.mac, device)
            for (listener in scanListeners) {
                listener.onDeviceFound(device)
            }
        }
    }

    override fun connect(mac: String, callback: RingConnectCallback?) {
        // Clearing the user flag and re-enabling Reconnect undo an earlier disconnect or forget,
        // subject to config.autoReconnect.
        userRequestedDisconnect = false
        setAutoReconnectEnabled(true)
        lastSelectedMac = mac
        stopScan()
        RingDataLogger.logTrafficRequest("connectBle", mapOf("mac" to mac))
        YCBTClient.connectBle(
            mac,
            BleConnectResponse { code ->
                mainHandler.post {
                    RingDataLogger.appendEvent("CONNECT_CB", mapOf("code" to code, "mac" to mac))
                    // On a ready code the chip auth check runs before listeners and the caller's
                    // callback see the new status.
                    if (BleStateMapper.isReady(code)) {
                        ensureChipAuthIfNeeded()
                    }
                    notifyStatusChanged()
                    callback?.onResult(code)
                }
            },
        )
    }

    override fun disconnect() {
        userRequestedDisconnect = true
        // Also marking the startup attempt as used keeps a scheduled startup reconnect from firing
        // afterwards.
        autoReconnectAttempted = true
        setAutoReconnectEnabled(false)
        stopScan()
        RingDataLogger.logTrafficRequest("disconnectBle")
        YCBTClient.resetQueue()
        YCBTClient.disconnectBle()
        notifyStatusChanged()
    }

    override fun reconnect(callback: RingConnectCallback?) {
        forceReconnect(callback)
    }

    override fun scheduleAutoReconnectOnStartup(delayMs: Long) {
        mainHandler.postDelayed({ attemptAutoReconnectOnStartup() }, delayMs)
    }

    /**
     * Cold start: if a device is already bound and not ready, try one reconnect
     * to [YCBTClient.getBindDeviceMac].
     */
    private fun attemptAutoReconnectOnStartup() {
        // The flag is set before the readiness and MAC checks, so even an early return because the
        // ring is already ready uses up the single attempt until state code 3 re-arms it.
        if (autoReconnectAttempted || userRequestedDisconnect) return
        autoReconnectAttempted = true
        if (isReady) return
        val mac = YCBTClient.getBindDeviceMac()
        if (mac.isNullOrBlank()) return
        RingDataLogger.appendEvent("AUTO_RECONNECT_START", mapOf("mac" to mac))
        reconnect(null)
    }

    override fun forceReconnect(callback: RingConnectCallback?) {
        // Example: two calls 200 ms apart; the first sets the pending flag and disconnects, the
        // second returns here, and only one connect runs after the 600 ms delay. The target MAC is
        // captured before the disconnect.
        if (forceReconnectPending) return
        val targetMac = YCBTClient.getBindDeviceMac() ?: lastSelectedMac
        userRequestedDisconnect = false
        setAutoReconnectEnabled(true)
        forceReconnectPending = true
        RingDataLogger.appendEvent(
            "FORCE_RECONNECT",
            mapOf("mac" to targetMac, "state" to YCBTClient.connectState()),
        )
        stopScan()
        YCBTClient.resetQueue()
        YCBTClient.disconnectBle()
        notifyStatusChanged()
        mainHandler.postDelayed(
            {
                forceReconnectPending = false
                // A disconnect or forget made during the delay cancels the reconnect.
                if (userRequestedDisconnect) return@postDelayed
                // With a known MAC the delayed step reuses connect; otherwise it falls back to the
                // SDK's reconnectBle.
                if (!targetMac.isNullOrBlank()) {
                    connect(targetMac, callback)
                } else {
                    RingDataLogger.appendEvent("FORCE_RECONNECT_FALLBACK_SDK", emptyMap())
                    YCBTClient.reconnectBle(createConnectCallback("RECONNECT_BLE_CB", targetMac, callback))
                }
            },
            FORCE_RECONNECT_DELAY_MS,
        )
    }

    override fun forgetDevice() {
        // Read before the binding is cleared so the log entry can name it.
        val forgetMac = YCBTClient.getBindDeviceMac() ?: lastSelectedMac
        userRequestedDisconnect = true
        autoReconnectAttempted = true
        // Clearing the pending flag lets a new forceReconnect start at once; an already scheduled
        // delayed step still exits because userRequestedDisconnect is set.
        forceReconnectPending = false
        setAutoReconnectEnabled(false)
        stopScan()
        YCBTClient.resetQueue()
        YCBTClient.disconnectBle()
        SPUtil.saveBindedDeviceMac("")
        SPUtil.saveBindedDeviceName("")
        lastSelectedMac = null
        clearScannedDevices()
        RingDataLogger.appendEvent("FORGET_DEVICE", mapOf("mac" to forgetMac))
        notifyStatusChanged()
    }

    private fun setAutoReconnectEnabled(enabled: Boolean) {
        // Reconnect is enabled only when both the caller and config allow it; enabled true with
        // autoReconnect false re-inits it with false.
        Reconnect.getInstance().init(appContext, enabled && config.autoReconnect)
    }

    /**
     * Same handling as the inline callback in connect, with a chosen log event name; mac may be
     * null here.
     */
    private fun createConnectCallback(
        eventName: String,
        mac: String?,
        callback: RingConnectCallback?,
    ): BleConnectResponse =
        BleConnectResponse { code ->
            mainHandler.post {
                RingDataLogger.appendEvent(eventName, mapOf("code" to code, "mac" to mac))
                if (BleStateMapper.isReady(code)) {
                    ensureChipAuthIfNeeded()
                }
                notifyStatusChanged()
                callback?.onResult(code)
            }
        }

    override fun getBindDeviceMac(): String? = YCBTClient.getBindDeviceMac()

    override fun getBindDeviceName(): String? = YCBTClient.getBindDeviceName()

    override fun getBindDeviceVersion(): String? = YCBTClient.getBindDeviceVersion()

    override val chipScheme: Int get() = YCBTClient.getChipScheme()

    override fun getAuthPass(): Boolean = YCBTClient.getAuthPass()

    override fun ensureChipAuthIfNeeded() {
        // Acts only for chip scheme 3 while getAuthPass is false; otherwise nothing happens.
        if (YCBTClient.getChipScheme() == 3 && !YCBTClient.getAuthPass()) {
            YCBTClient.setAuthPass(null)
            RingDataLogger.appendEvent("AUTH_RETRY", mapOf("chipScheme" to 3))
        }
    }

    override fun setLastSelectedMac(mac: String?) {
        lastSelectedMac = mac
        notifyStatusChanged()
    }

    private fun notifyStatusChanged() {
        // Calls from any thread other than main are re-posted, so listeners run only on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { notifyStatusChangedOnMain() }
            return
        }
        notifyStatusChangedOnMain()
    }

    private fun notifyStatusChangedOnMain() {
        // One snapshot is logged and handed to every listener, so all see the same values.
        val status = status
        BleStateMapper.logTransition(
            "STATUS_NOTIFY",
            status.stateCode,
            mapOf(
                "isReadyField" to status.isReady,
                "state" to status.state.name,
                "mac" to status.deviceMac,
            ),
        )
        for (listener in statusListeners) {
            listener.onStatusChanged(status)
        }
    }

    companion object {
        private const val FORCE_RECONNECT_DELAY_MS = 600L
    }
}
