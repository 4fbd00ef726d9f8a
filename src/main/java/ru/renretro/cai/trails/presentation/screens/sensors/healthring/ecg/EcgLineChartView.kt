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
 * A series drawn as one line, scaled between its own minimum and maximum (the rhythmogram of RR intervals).
 */
class EcgLineChartView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    private var values: List<Int> = emptyList()

    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(ctx, R.color.colorTextAccent)
        strokeWidth = ctx.dp(1.5f)
        style = Paint.Style.STROKE
    }

    fun setValues(values: List<Int>) {
        this.values = values
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.size < 2) return
        val pad = context.dp(5f)
        val w = width - 2 * pad
        val h = height - 2 * pad
        val min = values.min()
        val span = (values.max() - min).coerceAtLeast(1).toFloat()
        val path = Path()
        values.forEachIndexed { i, v ->
            val x = pad + w * i / (values.size - 1)
            val y = pad + h * (1f - (v - min) / span)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paintLine)
    }
}
