// Stand-in for the Callibri sensor SDK (com.garvirix.neuro), which no reachable registry serves: a simulated sensor.
package com.garvirix.neuro.types

/** Kinds of sensor a [com.garvirix.neuro.Scanner] looks for. */
enum class SensorFamily { SensorLECallibri, SensorLEKolibri }
