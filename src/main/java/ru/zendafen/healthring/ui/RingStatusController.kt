/*
 * Wires a HealthRingConnection to a RingStatusRenderer. Status callbacks are mapped through
 * uiMapper and rendered, scan callbacks forward the connection's current device list to
 * scanListener, and card actions become connection calls. The three listeners are created once per
 * controller, so unbind removes the same instances that bind added. bind and unbind are guarded by
 * a flag, so repeated calls do nothing.
 */
package ru.zendafen.healthring.ui

import ru.zendafen.healthring.connection.HealthRingConnection
import ru.zendafen.healthring.model.RingScanListener
import ru.zendafen.healthring.model.RingStatusListener
import ru.zendafen.healthring.model.ScannedDevice

/**
 * Binds [HealthRingConnection] status and scan callbacks to [RingStatusRenderer].
 */
class RingStatusController(
    private val connection: HealthRingConnection,
    private val renderer: RingStatusRenderer,
    private val scanListener: RingStatusScanListener? = null,
    private val uiMapper: RingStatusUiMapper = RingStatusUiMapper(),
    /** When it returns false, the BLE scan is not started. */
    private val scanStartInterceptor: (() -> Boolean)? = null,
) {

    fun interface RingStatusScanListener {
        fun onDevicesChanged(devices: List<ScannedDevice>)
    }

    private var bound = false

    private val statusListener = RingStatusListener { status ->
        renderer.render(uiMapper.toUiModel(status))
    }

    /**
     * Re-reads the whole list from the connection on every scan callback, and the renderer itself
     * is not updated here.
     */
    private val deviceScanListener = RingScanListener {
        scanListener?.onDevicesChanged(connection.getScannedDevices())
    }

    private val actionListener = object : RingStatusActionListener {
        override fun onReconnectClicked() {
            connection.forceReconnect()
        }

        override fun onDisconnectClicked() {
            connection.disconnect()
        }

        override fun onChangeDeviceClicked() {
            // The device is forgotten even when the interceptor then vetoes the scan.
            connection.forgetDevice()
            if (scanStartInterceptor?.invoke() == false) return
            connection.startScan()
        }

        override fun onScanStartClicked() {
            // A null interceptor, or one returning true, lets the scan start.
            if (scanStartInterceptor?.invoke() == false) return
            connection.startScan()
        }

        override fun onScanStopClicked() {
            connection.stopScan()
        }

        override fun onDeviceSelected(mac: String) {
            connection.connect(mac)
        }
    }

    fun bind() {
        if (bound) return
        bound = true
        renderer.setActionListener(actionListener)
        connection.addStatusListener(statusListener)
        connection.addScanListener(deviceScanListener)
    }

    fun unbind() {
        if (!bound) return
        bound = false
        connection.removeStatusListener(statusListener)
        connection.removeScanListener(deviceScanListener)
        renderer.setActionListener(null)
    }
}
