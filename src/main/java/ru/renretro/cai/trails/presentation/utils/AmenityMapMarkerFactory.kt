/*
 * Draws a square map-marker bitmap: a cream rounded card with a buckthorn outline and a centred
 * bold glyph chosen from the amenity key. Sizes scale with screen density, and each call allocates
 * a new bitmap.
 */
package ru.renretro.cai.trails.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import ru.renretro.cai.trails.R

/**
 * Rounded card with a glyph for amenity map markers.
 */
object AmenityMapMarkerFactory {
  /**
   * Unknown keys fall back to the "other" entry, so the later `!!` relies on that key staying in
   * this map.
   */
  private val GLYPH = mapOf(
    "toilet" to "WC",
    "cafe" to "☕",
    "shower" to "🚿",
    "water" to "💧",
    "parking" to "P",
    "info" to "i",
    "other" to "•"
  )

  fun create(context: Context, iconKey: String): BitmapDrawable {
    val density = context.resources.displayMetrics.density
    // At density 2 this gives 56 px. At density 0.75 it gives 21, which is raised to the 24 px
    // minimum.
    val size = (28 * density).toInt().coerceAtLeast(24)
    val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)

    val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ContextCompat.getColor(context, R.color.spk_cream)
      style = Paint.Style.FILL
    }
    val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ContextCompat.getColor(context, R.color.spk_buckthorn)
      style = Paint.Style.STROKE
      strokeWidth = 2f * density
    }
    val r = 8f * density
    // The stroke is centred on the rectangle's edge, so insetting by the full stroke width keeps
    // the outline inside the bitmap.
    val rect = RectF(
      stroke.strokeWidth,
      stroke.strokeWidth,
      size - stroke.strokeWidth,
      size - stroke.strokeWidth
    )
    canvas.drawRoundRect(rect, r, r, fill)
    canvas.drawRoundRect(rect, r, r, stroke)

    // The lookup ignores case, so "Toilet" gives "WC", while an unmapped key such as "bench" gives
    // "•".
    val label = GLYPH[iconKey.lowercase()] ?: GLYPH["other"]!!
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ContextCompat.getColor(context, R.color.spk_basalt)
      textAlign = Paint.Align.CENTER
      typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
      textSize = when {
        // "WC" is made of letters, so it gets 11. "•" is punctuation rather than a symbol, so it
        // also gets 11.
        Character.getType(label.codePointAt(0)) == Character.OTHER_SYMBOL.toInt() -> 14f * density // emoji
        else -> 11f * density
      }
    }
    val x = size / 2f
    // Ascent is negative and descent positive, so this moves the baseline down to centre the
    // glyph. With ascent -20 and descent 5, y is size/2 + 7.5.
    val y = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
    canvas.drawText(label, x, y, textPaint)

    return BitmapDrawable(context.resources, bmp)
  }
}
