// Stand-in for the Callibri sensor SDK (com.garvirix.neuro), which no reachable registry serves: a simulated sensor.
package com.garvirix.neuro

import com.garvirix.neuro.types.SensorFamily
import com.garvirix.neuro.types.SensorInfo
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Finds sensors of the given families. One simulated Callibri is nearby: while the scan runs it is reported about
 * once a second, on the SDK's thread.
 */
class Scanner(vararg families: SensorFamily) {

    fun interface ScannerCallback {
        fun onSensorsChanged(scanner: Scanner, sensors: List<SensorInfo>)
    }

    var sensorsChanged: ScannerCallback? = null

    private val families = families.toSet()
    private var scan: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        scan?.cancel(false)
        scan = SensorThread.executor.scheduleWithFixedDelay({
            val found = if (SensorFamily.SensorLECallibri in families) listOf(SIMULATED) else emptyList()
            sensorsChanged?.onSensorsChanged(this, found)
        }, 300, 1000, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun stop() {
        scan?.cancel(false)
        scan = null
    }

    fun createSensor(info: SensorInfo): Callibri {
        require(info.address == SIMULATED.address) { "No sensor at ${info.address}" }
        return Callibri(info)
    }

    private companion object {
        val SIMULATED = SensorInfo("Callibri_Blue", "F4:7D:21:0B:C3:5A")
    }
}

/** The SDK's one worker thread. */
internal object SensorThread {
    val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "CallibriSdk").apply { isDaemon = true }
    }
}
