/*
 * Callbacks a status card raises for user actions, including selecting a device by MAC.
 */
package ru.zendafen.healthring.ui

/** User actions from status card. */
interface RingStatusActionListener {
    fun onReconnectClicked()
    fun onDisconnectClicked()
    fun onChangeDeviceClicked()
    fun onScanStartClicked()
    fun onScanStopClicked()
    fun onDeviceSelected(mac: String)
}
