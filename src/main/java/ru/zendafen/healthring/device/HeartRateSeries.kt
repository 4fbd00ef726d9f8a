/*
 * Keeps heart rate samples in memory for a rolling five-minute window against the wall clock. Each
 * add and each read prunes first, and reads return the samples sorted by time.
 */
package ru.zendafen.healthring.device

class HeartRateSeries(private val windowMs: Long = WINDOW_MS) {

    private val samples = mutableListOf<HeartRateSample>()

    fun add(sample: HeartRateSample) {
        samples.add(sample)
        prune(System.currentTimeMillis())
    }

    fun clear() {
        samples.clear()
    }

    fun latest(): HeartRateSample? = points().lastOrNull()

    fun points(): List<HeartRateSample> {
        prune(System.currentTimeMillis())
        return samples.sortedBy { it.timeMs }
    }

    private fun prune(nowMs: Long) {
        val minTime = nowMs - windowMs
        // Age goes by the sample's own time, so an old sample is removed right after add.
        samples.removeAll { it.timeMs < minTime }
    }

    companion object {
        const val WINDOW_MS = 5 * 60 * 1000L
    }
}
