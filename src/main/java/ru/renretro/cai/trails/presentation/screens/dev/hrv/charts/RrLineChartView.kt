/*
 * Plots RR intervals in milliseconds as a line whose lowest value touches the bottom padding and
 * whose highest touches the top, over two faint horizontal grid lines. Colours come from app
 * colour resources, and the class is open so subclasses can reuse this drawing.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.ranges.coerceAtLeast
import ru.renretro.cai.trails.R

open class RrLineChartView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    private var ys: FloatArray = floatArrayOf()

    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(ctx, R.color.colorTextAccent)
        strokeWidth = ctx.dp(1.5f)
        style = Paint.Style.STROKE
    }

    private val paintGrid = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(ctx, R.color.colorFillDivider)
        strokeWidth = ctx.dp(1f)
        style = Paint.Style.STROKE
        // An alpha of 60 out of 255 keeps the grid lines faint behind the series.
        alpha = 60
    }

    fun setSeries(rrMs: List<Int>) {
        ys = FloatArray(rrMs.size) { rrMs[it].toFloat() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (ys.size < 2) return
        val pad = context.dp(5f)
        val w = width - 2 * pad
        val h = height - 2 * pad
        val minY = ys.minOrNull() ?: return
        val maxY = ys.maxOrNull() ?: return
        val span = (maxY - minY).coerceAtLeast(1f)

        // The grid lines fall at one third and two thirds of the plot height.
        for (g in 1..2) {
            val y = pad + h * (g / 3f)
            canvas.drawLine(pad, y, pad + w, y, paintGrid)
        }

        val path = Path()
        ys.forEachIndexed { i, v ->
            val x = pad + w * i / (ys.size - 1)
            // For RR values [800, 900, 1000] and h 90, 800 maps to pad + 90, 900 to pad + 45 and
            // 1000 to pad.
            val y = pad + h * (1f - (v - minY) / span)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paintLine)
    }
}
