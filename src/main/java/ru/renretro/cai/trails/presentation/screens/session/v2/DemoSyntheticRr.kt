/*
 * Produces seeded, repeatable demo R-R series in milliseconds and turns a window of one into a
 * visit's heart rate, the window moving with the visit index.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Демо-ленты R-R (мс).
 */
object DemoSyntheticRr {

    fun generateRr(count: Int = 300, seed: Long = 42L): List<Int> {
        val rnd = Random(seed)
        val out = ArrayList<Int>(count)
        var x = 880
        repeat(count) {
            // Random walk: each step moves at most 28 ms either way and stays within 680..1020.
            x = (x + rnd.nextInt(-28, 29)).coerceIn(680, 1020)
            out.add(x)
        }
        return out
    }

    /**
     * Разная «средняя» ЧСС на каждом визите: нарезаем окно и считаем ~среднее RR из него.
     */
    fun hrForVisit(visitIndex: Int, rr: List<Int>): Int {
        if (rr.isEmpty()) return 78
        val n = rr.size
        val chunk = (n / 12).coerceAtLeast(8)
        // For 300 values chunk is 25 and start is visitIndex*17 mod 275, so visit 2 averages items
        // 34..58; a mean of 880 ms gives 68 bpm.
        val start = ((visitIndex * 17) % (n - chunk).coerceAtLeast(1)).coerceAtLeast(0)
        val slice = rr.subList(start, (start + chunk).coerceAtMost(n))
        val meanMs = slice.sum().toDouble() / slice.size
        val bpm = (60_000.0 / meanMs).roundToInt()
        return bpm.coerceIn(55, 120)
    }
}
