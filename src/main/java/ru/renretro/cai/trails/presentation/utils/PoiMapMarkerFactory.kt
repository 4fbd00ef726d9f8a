/*
 * Draws a round map marker with a number into a new ARGB bitmap and wraps it as a drawable. Anchor
 * markers are larger and swap the fill and text colors. Size, stroke and text all scale with
 * screen density, so markers look the same on every screen.
 */
package ru.renretro.cai.trails.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import ru.renretro.cai.trails.R

/**
 * Круглые маркеры POI с номером по порядку на маршруте.
 */
object PoiMapMarkerFactory {

    fun create(context: Context, index1Based: Int, anchor: Boolean): BitmapDrawable {
        val density = context.resources.displayMetrics.density
        // Converts dp to px with a 24 px floor. At density 2.0 an anchor marker is 72 px and a
        // normal one 56 px. At density 0.75 a normal marker would be 21 px, so it is raised to 24.
        val sizePx = ((if (anchor) 36 else 28) * density).toInt().coerceAtLeast(24)
        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(
                context,
                if (anchor) R.color.spk_sage_ink else R.color.spk_sage
            )
            style = Paint.Style.FILL
        }
        val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.spk_card)
            style = Paint.Style.STROKE
            strokeWidth = 2f * density
        }
        val cx = sizePx / 2f
        // The stroke is drawn centred on the circle's edge, with half of it outside. Pulling the
        // radius in by the full stroke width keeps the outline inside the bitmap.
        val radius = cx - stroke.strokeWidth
        canvas.drawCircle(cx, cx, radius, fill)
        canvas.drawCircle(cx, cx, radius, stroke)

        // Numbers above 99 become a single dot so the label fits inside the circle. Zero and
        // negative values are printed as they are.
        val label = if (index1Based > 99) "·" else index1Based.toString()
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(
                context,
                if (anchor) R.color.spk_card else R.color.spk_sage_ink
            )
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textSize = (if (anchor) 12f else 11f) * density
        }
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline until the text sits vertically centred on cx.
        val y = cx - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(label, cx, y, textPaint)

        return BitmapDrawable(context.resources, bitmap)
    }
}
