/*
 * Draws a bar chart of the counts from HrvDemoMath.HistogramData, with one bar per bin across the
 * padded width. Bar heights are scaled so that the largest count fills the height.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.ranges.coerceAtLeast
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoMath

class RrHistogramView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    private var counts: List<Int> = emptyList()

    private val paintBar = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00897B")
        style = Paint.Style.FILL
    }

    fun setHistogram(data: HrvDemoMath.HistogramData) {
        counts = data.counts
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (counts.isEmpty()) return
        // At least 1, so an all-zero histogram draws zero-height bars instead of dividing by zero.
        val max = (counts.maxOrNull() ?: 1).coerceAtLeast(1)
        val padding = context.dp(8f)
        val w = width - 2 * padding
        val h = height - 2 * padding
        val step = w / counts.size
        counts.forEachIndexed { i, c ->
            val bh = h * c / max
            // Each bar is inset by 10% of its slot on both sides, which leaves gaps between
            // neighbouring bars.
            val left = padding + i * step + step * 0.1f
            val right = padding + (i + 1) * step - step * 0.1f
            val top = padding + h - bh
            val bottom = padding + h
            canvas.drawRect(left, top, right, bottom, paintBar)
        }
    }
}
