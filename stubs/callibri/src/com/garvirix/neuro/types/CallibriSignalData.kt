// Stand-in for the Callibri sensor SDK (com.garvirix.neuro), which no reachable registry serves: a simulated sensor.
package com.garvirix.neuro.types

/** One packet of signal samples, in volts. */
class CallibriSignalData(val samples: DoubleArray)
