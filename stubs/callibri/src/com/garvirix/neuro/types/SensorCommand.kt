// Stand-in for the Callibri sensor SDK (com.garvirix.neuro), which no reachable registry serves: a simulated sensor.
package com.garvirix.neuro.types

enum class SensorCommand { StartSignal, StopSignal }
