// Stand-in for the Callibri sensor SDK (com.garvirix.neuro), which no reachable registry serves: a simulated sensor.
package com.garvirix.neuro

import com.garvirix.neuro.types.CallibriSignalData
import com.garvirix.neuro.types.CallibriSignalType
import com.garvirix.neuro.types.SensorCommand
import com.garvirix.neuro.types.SensorFilter
import com.garvirix.neuro.types.SensorInfo
import com.garvirix.neuro.types.SensorSamplingFrequency
import com.garvirix.neuro.types.SensorState
import java.util.Random
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.exp
import kotlin.math.pow

/**
 * A simulated Callibri worn on the chest. Connecting brings it in range after half a second; StartSignal streams
 * an ECG (in volts, at the sampling frequency set) in packets every 100 ms, with beats from a pulse that drifts
 * within 60..90 bpm and RR intervals that vary from beat to beat; StopSignal ends the stream.
 */
class Callibri internal constructor(private val info: SensorInfo) {

    @Volatile
    var state: SensorState = SensorState.StateOutOfRange
        private set

    var sensorStateChanged: ((SensorState) -> Unit)? = null
    var batteryChanged: ((Int) -> Unit)? = null
    var callibriSignalDataReceived: ((Array<CallibriSignalData>) -> Unit)? = null

    var battPower: Int = 76
        private set

    private var samplingHz = 250
    private var signal: ScheduledFuture<*>? = null
    private val random = Random()
    private var time = 0.0
    private var lastBeat = -1.0
    private var nextBeat = 0.4
    private var pulse = 72.0

    fun setSamplingFrequency(frequency: SensorSamplingFrequency) {
        samplingHz = frequency.hz
    }

    fun setSignalType(type: CallibriSignalType) = Unit

    fun setHardwareFilters(filters: List<SensorFilter>) = Unit

    fun connect() {
        SensorThread.executor.schedule({
            setState(SensorState.StateInRange)
            batteryChanged?.invoke(battPower)
        }, 500, TimeUnit.MILLISECONDS)
    }

    fun disconnect() {
        stopSignal()
        SensorThread.executor.execute { setState(SensorState.StateOutOfRange) }
    }

    fun close() {
        stopSignal()
        state = SensorState.StateOutOfRange
        sensorStateChanged = null
        batteryChanged = null
    }

    fun isSupportedCommand(command: SensorCommand): Boolean = true

    fun execCommand(command: SensorCommand) {
        check(state == SensorState.StateInRange) { "Callibri ${info.address} is out of range" }
        when (command) {
            SensorCommand.StartSignal -> startSignal()
            SensorCommand.StopSignal -> stopSignal()
        }
    }

    private fun setState(newState: SensorState) {
        state = newState
        sensorStateChanged?.invoke(newState)
    }

    @Synchronized
    private fun startSignal() {
        if (signal != null) return
        signal = SensorThread.executor.scheduleAtFixedRate({
            val packet = DoubleArray(samplingHz / 10) { nextSample() }
            callibriSignalDataReceived?.invoke(arrayOf(CallibriSignalData(packet)))
        }, 100, 100, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    private fun stopSignal() {
        signal?.cancel(false)
        signal = null
    }

    /** P wave, QRS complex and T wave around the last and the next beat, plus a little noise. */
    private fun nextSample(): Double {
        time += 1.0 / samplingHz
        if (time >= nextBeat) {
            lastBeat = nextBeat
            pulse = (pulse + random.nextGaussian() * 1.5).coerceIn(60.0, 90.0)
            nextBeat += 60.0 / pulse + random.nextGaussian() * 0.025
        }
        return beat(time - lastBeat) + beat(time - nextBeat) + random.nextGaussian() * 0.00002
    }

    private fun beat(dt: Double): Double =
        wave(dt, -0.16, 0.025, 0.00015) + wave(dt, -0.03, 0.008, -0.0001) + wave(dt, 0.0, 0.01, 0.001) +
            wave(dt, 0.03, 0.008, -0.0002) + wave(dt, 0.25, 0.05, 0.0003)

    private fun wave(dt: Double, at: Double, width: Double, amplitude: Double): Double =
        amplitude * exp(-((dt - at) / width).pow(2))
}
