/*
 * Draws the image through one matrix built from two parts: baseMatrix fits the drawable into the
 * view, and zoomMatrix holds the pinch, pan and double-tap changes in view coordinates. Each
 * gesture edits zoomMatrix and scale, then calls applyMatrix, which joins the two, pulls the
 * picture back against the view's edges and writes that correction into zoomMatrix too. A change
 * of size or drawable rebuilds the fit and drops any zoom.
 */
package ru.renretro.cai.trails.presentation.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view for the photo viewer: the picture fits the view, pinch zooms it between 1x and
 * 4x around the fingers, a drag pans the zoomed picture within its edges, and a double tap
 * switches between fit and 2x. resetZoom returns to the fitted picture.
 */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The fit of the drawable's intrinsic rectangle into the view. Only fitToView sets it, so it
     * stays the identity until the view has a size and a drawable with positive intrinsic
     * dimensions.
     */
    private val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private val drawMatrix = Matrix()
    /**
     * Mirrors the zoom factor held in zoomMatrix, so gestures can be bounded without reading the
     * matrix; onScale keeps it between MIN_SCALE and MAX_SCALE.
     */
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamping the product and then dividing gives the step actually applied: at scale 3.5
            // with a scaleFactor of 1.5, target is 4 and factor is 4 / 3.5 ≈ 1.14, so the zoom
            // stops at exactly 4x.
            val target = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = target / scale
            scale = target
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= MIN_SCALE) return false
            // distanceX and distanceY are the previous position minus the current one, so negating
            // them moves the picture with the finger.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (scale > MIN_SCALE) {
                resetZoom()
            } else {
                scale = DOUBLE_TAP_SCALE
                // setScale replaces the whole zoomMatrix, dropping any translation that keepInside
                // left there, with a 2x scale around the tapped point.
                zoomMatrix.setScale(scale, scale, e.x, e.y)
                applyMatrix()
            }
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun resetZoom() {
        scale = MIN_SCALE
        zoomMatrix.reset()
        // applyMatrix builds on baseMatrix, so the fit is redone first; without this a new size or
        // drawable would keep the old fit.
        fitToView()
        applyMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetZoom()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Before the first layout, width and height are 0; onSizeChanged then does the reset.
        if (width > 0 && height > 0) resetZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed the view keeps the gesture, so a pager around it does not take the drag.
        parent?.requestDisallowInterceptTouchEvent(scale > MIN_SCALE)
        // Consuming every event keeps the detectors receiving the whole gesture from the first
        // touch on.
        return true
    }

    private fun fitToView() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        baseMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
    }

    private fun applyMatrix() {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(zoomMatrix)
        keepInside()
        imageMatrix = drawMatrix
    }

    /** Moves the picture back so no gap opens between its edges and the view's. */
    private fun keepInside() {
        val d = drawable ?: return
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        drawMatrix.mapRect(rect)
        val dx = when {
            // A picture no wider than the view is centred: with a width of 1000 and a picture 600
            // wide at left 100, dx = 200 - 100 = 100. A wider picture with a gap on one side has
            // that edge moved to the view's edge.
            rect.width() <= width -> (width - rect.width()) / 2f - rect.left
            rect.left > 0 -> -rect.left
            rect.right < width -> width - rect.right
            else -> 0f
        }
        val dy = when {
            rect.height() <= height -> (height - rect.height()) / 2f - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < height -> height - rect.bottom
            else -> 0f
        }
        drawMatrix.postTranslate(dx, dy)
        // The correction also goes into zoomMatrix, so the next gesture starts from the clamped
        // position and no drift past the edges accumulates.
        zoomMatrix.postTranslate(dx, dy)
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
        const val DOUBLE_TAP_SCALE = 2f
    }
}
