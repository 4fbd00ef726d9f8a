/*
 * Declares the connection contract for a ring: scanning with scan listeners and a scanned-device
 * list, connecting by MAC, reconnecting and disconnecting, and reading back the status and the
 * bound device's details. Status and scan listeners are added and removed in pairs.
 */
package ru.zendafen.healthring.connection

import ru.zendafen.healthring.model.RingConnectCallback
import ru.zendafen.healthring.model.RingScanListener
import ru.zendafen.healthring.model.RingStatus
import ru.zendafen.healthring.model.RingStatusListener
import ru.zendafen.healthring.model.ScannedDevice

interface HealthRingConnection {
    val status: RingStatus
    val isReady: Boolean
    val lastSelectedMac: String?
    val chipScheme: Int
    /** MAC привязанного устройства. */
    fun getBindDeviceMac(): String?
    fun getBindDeviceName(): String?
    fun getBindDeviceVersion(): String?
    fun getAuthPass(): Boolean
    fun getScannedDevices(): List<ScannedDevice>

    fun addStatusListener(listener: RingStatusListener)
    fun removeStatusListener(listener: RingStatusListener)
    fun addScanListener(listener: RingScanListener)
    fun removeScanListener(listener: RingScanListener)

    fun startScan()
    fun stopScan()
    fun clearScannedDevices()

    /**
     * The callback defaults to null here and in reconnect and forceReconnect, so callers may pass
     * none.
     */
    fun connect(mac: String, callback: RingConnectCallback? = null)
    fun reconnect(callback: RingConnectCallback? = null)
    fun forceReconnect(callback: RingConnectCallback? = null)
    fun disconnect()
    fun forgetDevice()

    /**
     * Accepts null as well, matching the nullable lastSelectedMac.
     */
    fun setLastSelectedMac(mac: String?)
    /**
     * delayMs defaults to 400 when omitted.
     */
    fun scheduleAutoReconnectOnStartup(delayMs: Long = 400)
    fun ensureChipAuthIfNeeded()
}
