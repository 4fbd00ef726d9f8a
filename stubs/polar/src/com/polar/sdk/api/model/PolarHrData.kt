// Stand-in for the Polar BLE SDK (com.polar.sdk), which no reachable registry serves: a simulated sensor.
package com.polar.sdk.api.model

/** Heart-rate readings of one notification. */
data class PolarHrData(val samples: List<PolarHrSample>) {
    data class PolarHrSample(val hr: Int)
}
