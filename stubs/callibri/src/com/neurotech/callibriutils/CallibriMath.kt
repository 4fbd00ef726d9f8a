// Stand-in for the Callibri ECG maths (com.neurotech.callibriutils), which no reachable registry serves.
package com.neurotech.callibriutils

import kotlin.math.max

/**
 * Finds R peaks in an ECG stream and derives the heart rate and Baevsky's stress (pressure) index from the RR
 * intervals between them. A peak is the top of a run of samples above 60 % of the recent signal amplitude, at
 * least 250 ms after the previous one; the first two seconds only learn the amplitude.
 */
class CallibriMath(
    private val samplingFrequency: Int,
    private val dataWindow: Int,
    private val nwinsForPressureIndex: Int,
) {
    private var index = 0L
    private var amplitude = 0.0
    private var candidateIndex = -1L
    private var candidateValue = 0.0
    private var lastPeak = -1L
    private var detected = false
    /** RR intervals (ms) with the sample index of the peak that closed them. */
    private val intervals = ArrayDeque<Pair<Long, Double>>()
    private val decay = Math.pow(0.5, 1.0 / (2.0 * samplingFrequency))

    fun pushAndProcessData(samples: DoubleArray) {
        for (value in samples) {
            index++
            amplitude = max(amplitude * decay, value)
            if (index < 2L * samplingFrequency) continue
            val threshold = 0.6 * amplitude
            val refractory = lastPeak >= 0 && index - lastPeak < samplingFrequency / 4
            if (value > threshold && !refractory) {
                if (candidateIndex < 0 || value > candidateValue) {
                    candidateIndex = index
                    candidateValue = value
                }
            } else if (candidateIndex >= 0 && value <= threshold) {
                onPeak(candidateIndex)
                candidateIndex = -1
            }
        }
        val keep = nwinsForPressureIndex.toLong() * dataWindow
        while (intervals.isNotEmpty() && intervals.first().first < index - keep) intervals.removeFirst()
    }

    private fun onPeak(peak: Long) {
        if (lastPeak >= 0) {
            val rr = (peak - lastPeak) * 1000.0 / samplingFrequency
            if (rr in 250.0..2000.0) {
                intervals.addLast(peak to rr)
                detected = true
            }
        }
        lastPeak = peak
    }

    /** Whether a new RR interval came since [setRRchecked]. */
    fun rrDetected(): Boolean = detected

    fun setRRchecked() {
        detected = false
    }

    /** Beats per minute over the last four RR intervals; 0 before the first. */
    fun getHR(): Double {
        val recent = intervals.takeLast(4).map { it.second }
        return if (recent.isEmpty()) 0.0 else 60_000.0 / recent.average()
    }

    /** AMo / (2 Mo MxDMn) over the recent RR intervals (50 ms classes); NaN with fewer than five or no spread. */
    fun getPressureIndex(): Double {
        val rr = intervals.map { it.second }
        if (rr.size < 5) return Double.NaN
        val spread = (rr.max() - rr.min()) / 1000.0
        if (spread <= 0.0) return Double.NaN
        val modal = rr.groupingBy { (it / 50).toInt() }.eachCount().maxBy { it.value }
        val amo = modal.value * 100.0 / rr.size
        val mo = (modal.key * 50 + 25) / 1000.0
        return amo / (2 * mo * spread)
    }

    fun clearData() {
        index = 0
        amplitude = 0.0
        candidateIndex = -1
        lastPeak = -1
        detected = false
        intervals.clear()
    }
}
