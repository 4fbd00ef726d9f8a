// Stand-in for the Polar BLE SDK (com.polar.sdk), which no reachable registry serves: a simulated sensor.
package com.polar.sdk.api.model

/** A Polar device seen or connected. */
data class PolarDeviceInfo(val deviceId: String, val address: String, val rssi: Int, val name: String)
