/*
 * Draws a pie chart of three fractions, coloured by index from colors. setPercents scales the
 * three values to sum to 1 and invalidates; until it is called, near-equal default thirds are
 * drawn.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Круговая диаграмма: доли VLF, LF, HF.
 */
class SpectrumPieView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : View(ctx, attrs) {

    private val colors = intArrayOf(
        0xFF5C6BC0.toInt(), // VLF
        0xFF26A69A.toInt(), // LF
        0xFFFFB74D.toInt()  // HF
    )
    private var slices = floatArrayOf(0.33f, 0.33f, 0.34f)

    fun setPercents(vlf: Float, lf: Float, hf: Float) {
        // A non-positive total falls back to 1, so all zeros give three empty slices and nothing
        // is drawn.
        val sum = (vlf + lf + hf).takeIf { it > 0f } ?: 1f
        slices = floatArrayOf(vlf / sum, lf / sum, hf / sum)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pad = context.dp(8f)
        val size = (minOf(width, height) - pad * 2).coerceAtLeast(1f)
        val rect = RectF(pad, pad, size + pad, size + pad)
        // Slices start at the top (-90 degrees) and run clockwise, each starting where the
        // previous one ended; e.g. a fraction of 0.25 sweeps 90 degrees.
        var start = -90f
        slices.forEachIndexed { i, frac ->
            val sweep = 360f * frac
            canvas.drawArc(rect, start, sweep, true, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = colors[i % colors.size]
                style = Paint.Style.FILL
            })
            start += sweep
        }
    }
}
