/*
 * Draws one stroked polyline of a numeric series, scaled so that its minimum touches the bottom
 * padding and its maximum touches the top. setSeries stores the values as floats and requests a
 * redraw.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.ranges.coerceAtLeast

class MiniSparklineView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#6A1B9A")
        strokeWidth = ctx.dp(1.5f)
        style = Paint.Style.STROKE
    }

    private var ys: FloatArray = floatArrayOf()

    fun setSeries(values: List<Double>) {
        ys = FloatArray(values.size) { values[it].toFloat() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A line needs at least two points, and this check also keeps the x divisor ys.size - 1
        // above zero.
        if (ys.size < 2) return
        val pad = context.dp(4f)
        val w = width.toFloat() - 2 * pad
        val h = height.toFloat() - 2 * pad
        val minY = ys.minOrNull() ?: return
        val maxY = ys.maxOrNull() ?: return
        // A flat series gets span 1, so every point sits on the bottom edge instead of dividing by
        // zero.
        val span = (maxY - minY).coerceAtLeast(1f)
        val path = Path()
        ys.forEachIndexed { i, v ->
            val x = pad + w * i / (ys.size - 1)
            val y = pad + h * (1f - (v - minY) / span)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
