/*
 * Draws a bar chart of integer values, each bar's height scaled to the largest value. setValues
 * replaces the list and requests a redraw, and onDraw splits the padded width into one equal slot
 * per value.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.dp

/**
 * One bar per value, heights relative to the largest value (the RR histogram's bucket counts).
 */
class EcgBarChartView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    private var values: List<Int> = emptyList()

    private val paintBar = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00897B")
        style = Paint.Style.FILL
    }

    fun setValues(values: List<Int>) {
        this.values = values
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return
        // Clamping to at least 1 keeps the division below from being by zero when every value is
        // 0, which draws all bars flat.
        val max = values.max().coerceAtLeast(1)
        val pad = context.dp(8f)
        val w = width - 2 * pad
        val h = height - 2 * pad
        // Each value gets an equal slot of the inner width; for example 5 values in a 200-wide
        // area give slots of 40.
        val step = w / values.size
        values.forEachIndexed { i, v ->
            val top = pad + h - h * v / max
            // A bar fills its slot less 10% on each side; with max 4 and h 100, a value of 2 gives
            // top = pad + 50, so the bar is half height, reaching down to pad + h.
            canvas.drawRect(pad + i * step + step * 0.1f, top, pad + (i + 1) * step - step * 0.1f, pad + h, paintBar)
        }
    }
}
