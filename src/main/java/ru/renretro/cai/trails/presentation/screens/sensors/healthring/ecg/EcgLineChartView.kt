package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg

import android.content.Context
import android.util.AttributeSet
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrLineChartView

/**
 * The rhythmogram of RR intervals: the dev HRV line chart under the name the ECG screen's layout gives it.
 */
class EcgLineChartView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : RrLineChartView(ctx, attrs) {

    fun setValues(values: List<Int>) = setSeries(values)
}
