/*
 * Draws a horizontal row of equal rounded squares, one per index passed to setIndices. Each square
 * is coloured by its index from a four-colour palette, and the row is centred vertically.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

class NeuroMatrixStripView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    private var indices: List<Int> = emptyList()

    private val palette = intArrayOf(
        Color.parseColor("#B0BEC5"),
        Color.parseColor("#81C784"),
        Color.parseColor("#FFF176"),
        Color.parseColor("#E57373"),
    )

    fun setIndices(list: List<Int>) {
        indices = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (indices.isEmpty()) return
        val pad = context.dp(6f)
        val gap = context.dp(4f)
        val n = indices.size
        // Splits the width left after padding and gaps evenly; at 200 px wide, density 1 and four
        // indices, cell is (200 - 12 - 12) / 4 = 44.
        val cell = ((width - 2 * pad - gap * (n - 1)) / n).coerceAtLeast(8f)
        val top = (height - cell) / 2f
        indices.forEachIndexed { i, idx ->
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // The index is taken modulo the palette size, so index 5 and index -1 both use
                // palette[1].
                color = palette[abs(idx) % palette.size]
                style = Paint.Style.FILL
            }
            val left = pad + i * (cell + gap)
            canvas.drawRoundRect(
                left,
                top,
                left + cell,
                top + cell,
                cell / 8f,
                cell / 8f,
                p,
            )
        }
    }
}
