/*
 * Draws a live ECG trace from integer samples held in a bounded queue. addSamples appends each
 * batch and drops the oldest until at most MAX_SAMPLES remain, clear empties it, and both request
 * a redraw. onDraw scales the trace vertically to the current minimum and maximum and plots it as
 * one stroked path.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.dp

/**
 * Live ECG trace: the batches from the ring are appended, and only the newest [MAX_SAMPLES] are drawn.
 */
class EcgWaveformView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    private val samples = ArrayDeque<Int>()

    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(ctx, R.color.colorRed)
        strokeWidth = ctx.dp(1.5f)
        style = Paint.Style.STROKE
    }

    fun addSamples(values: List<Int>) {
        samples.addAll(values)
        // Removing from the front keeps only the newest MAX_SAMPLES; appending 1,200 samples to an
        // empty queue leaves the last 1,000.
        while (samples.size > MAX_SAMPLES) samples.removeFirst()
        invalidate()
    }

    fun clear() {
        samples.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A path needs at least two points to draw a line, so fewer samples draw nothing.
        if (samples.size < 2) return
        val pad = context.dp(4f)
        val w = width - 2 * pad
        val h = height - 2 * pad
        val min = samples.min()
        // The span is at least 1, so a flat signal with max equal to min does not divide by zero
        // and draws at the bottom edge.
        val span = (samples.max() - min).coerceAtLeast(1).toFloat()
        val path = Path()
        samples.forEachIndexed { i, v ->
            val x = pad + w * i / (MAX_SAMPLES - 1)
            // y is flipped so the minimum sits at the bottom and the maximum at the top of the
            // padded area.
            val y = pad + h * (1f - (v - min) / span)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paintLine)
    }

    private companion object {
        const val MAX_SAMPLES = 1_000
    }
}
