// Stand-in for the Polar BLE SDK (com.polar.sdk), which no reachable registry serves: a simulated sensor.
package com.polar.sdk.api.errors

/** A device id the API cannot use. */
class PolarInvalidArgument(message: String) : Exception(message)
