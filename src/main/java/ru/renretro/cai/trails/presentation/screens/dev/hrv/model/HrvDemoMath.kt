/*
 * Computes summary figures from RR intervals in milliseconds: mean interval, heart rate, duration,
 * heart-rate range and histogram bins, plus rounded display text. Empty input gives zeros instead
 * of errors.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import kotlin.math.roundToInt

object HrvDemoMath {

  fun meanRrMs(rr: List<Int>): Float = if (rr.isEmpty()) 0f else rr.sum().toFloat() / rr.size

  fun avgHrFromRr(rr: List<Int>): Float {
    val m = meanRrMs(rr)
    if (m <= 0f) return 0f
    return 60_000f / m
  }

  fun hrFromRrMs(rrMs: Int): Float = if (rrMs <= 0) 0f else 60_000f / rrMs

  fun durationSec(rr: List<Int>): Float = rr.sum() / 1000f

  /**
   * The longest interval gives the lowest rate, so the pair is (min HR, max HR); for example, 1000
   * ms and 500 ms give 60 and 120 bpm.
   */
  fun minMaxHrFromRr(rr: List<Int>): Pair<Float, Float> {
    if (rr.isEmpty()) return 0f to 0f
    val maxRr = rr.maxOrNull() ?: return 0f to 0f
    val minRr = rr.minOrNull() ?: return 0f to 0f
    return hrFromRrMs(maxRr) to hrFromRrMs(minRr)
  }

  /**
   * Границы и счётчики бинов для гистограммы RR.
   */
  data class HistogramData(
    val minRr: Int,
    val maxRr: Int,
    /** Количество RR-интервалов в каждом бине */
    val counts: List<Int>,
  )

  fun histogramCounts(rr: List<Int>, binCount: Int = 16): HistogramData {
    if (rr.isEmpty() || binCount <= 0) {
      return HistogramData(0, 0, emptyList())
    }
    val minR = rr.minOrNull()!!
    val maxR = rr.maxOrNull()!!
    /**
     * When all values are equal they go into a single bin, which also avoids dividing by a zero
     * span.
     */
    if (minR == maxR) {
      return HistogramData(minR, maxR, listOf(rr.size))
    }
    val bins = IntArray(binCount)
    val span = (maxR - minR).coerceAtLeast(1)
    rr.forEach { v ->
      val t = ((v - minR).toLong() * binCount / span).toInt()
      val idx = t.coerceIn(0, binCount - 1)
      bins[idx]++
    }
    return HistogramData(minR, maxR, bins.toList())
  }

  fun round1(v: Float): String = String.format("%.1f", v)

  fun round0(v: Float): String = v.roundToInt().toString()
}
