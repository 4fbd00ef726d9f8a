package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.dp

/**
 * Scatter of point pairs (RR(n), RR(n+1)), each axis scaled between its own minimum and maximum.
 */
class EcgScatterChartView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    private var pairs: List<Pair<Int, Int>> = emptyList()

    private val paintPt = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFC62828.toInt()
        style = Paint.Style.FILL
    }

    fun setPairs(pairs: List<Pair<Int, Int>>) {
        this.pairs = pairs
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pairs.isEmpty()) return
        val pad = context.dp(16f)
        val w = width - pad * 2
        val h = height - pad * 2
        val minX = pairs.minOf { it.first }
        val minY = pairs.minOf { it.second }
        val spanX = (pairs.maxOf { it.first } - minX).coerceAtLeast(1).toFloat()
        val spanY = (pairs.maxOf { it.second } - minY).coerceAtLeast(1).toFloat()
        val r = context.dp(3f)
        pairs.forEach { (x, y) ->
            canvas.drawCircle((x - minX) * w / spanX + pad, (1f - (y - minY) / spanY) * h + pad, r, paintPt)
        }
    }
}
