package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg

import android.content.Context
import android.util.AttributeSet
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrScatterView

/**
 * The scatter of successive RR intervals: the dev HRV scatter under the name the ECG screen's layout gives it,
 * fed the pairs the screen builds.
 */
class EcgScatterChartView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : RrScatterView(ctx, attrs) {

    fun setPairs(pairs: List<Pair<Int, Int>>) {
        pts = pairs.map { (x, y) -> x.toFloat() to y.toFloat() }
        invalidate()
    }
}
