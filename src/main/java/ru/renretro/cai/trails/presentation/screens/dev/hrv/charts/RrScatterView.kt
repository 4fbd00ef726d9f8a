/*
 * Plots each RR interval against the next one as filled red dots. setFromRr builds the consecutive
 * pairs and invalidates, and onDraw scales them to fit inside a 16 dp padding.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * RR(n) vs RR(n+1).
 */
open class RrScatterView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : View(ctx, attrs) {

    private val paintPt = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFC62828.toInt()
        style = Paint.Style.FILL
    }

    protected var pts: List<Pair<Float, Float>> = emptyList()

    fun setFromRr(rrMs: List<Int>) {
        // With n intervals there are n-1 pairs, e.g. [800, 820, 790] gives (800,820) and
        // (820,790); fewer than two values give no points.
        pts = if (rrMs.size < 2) emptyList()
        else (0 until rrMs.size - 1).map { rrMs[it].toFloat() to rrMs[it + 1].toFloat() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pts.isEmpty()) return
        val pad = context.dp(16f)
        val w = width - pad * 2
        val h = height - pad * 2
        val minX = pts.minOf { it.first }
        val maxX = pts.maxOf { it.first }
        val minY = pts.minOf { it.second }
        val maxY = pts.maxOf { it.second }
        // The span is at least 1, so equal values such as all 800 avoid division by zero and land
        // on the left or bottom edge.
        val spanX = (maxX - minX).coerceAtLeast(1f)
        val spanY = (maxY - minY).coerceAtLeast(1f)
        val r = context.dp(3f)
        pts.forEach { (x, y) ->
            val cx = (x - minX) * w / spanX + pad
            // The Y axis is flipped because canvas y grows downward.
            val cy = (1f - (y - minY) / spanY) * h + pad
            canvas.drawCircle(cx, cy, r, paintPt)
        }
    }
}
