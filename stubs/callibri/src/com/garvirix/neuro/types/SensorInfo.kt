// Stand-in for the Callibri sensor SDK (com.garvirix.neuro), which no reachable registry serves: a simulated sensor.
package com.garvirix.neuro.types

/** A sensor found by a scan. */
data class SensorInfo(val name: String, val address: String)
