// Stand-in for the Callibri sensor SDK (com.garvirix.neuro), which no reachable registry serves: a simulated sensor.
package com.garvirix.neuro.types

/** Hardware filters of the sensor's signal path. */
enum class SensorFilter { FilterBSFBwhLvl2CutoffFreq45_55Hz, FilterHPFBwhLvl1CutoffFreq1Hz }
