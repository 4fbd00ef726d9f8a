/*
 * Small UI helpers: email checks on an EditText's text, dp-to-pixel conversion from screen
 * density, and a toolbar listener that places it below the system bars.
 */
package ru.zendafen.template.presentation.utils.extensions

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

fun EditText.isValidEmail(): Boolean {
    // Empty text fails the emptiness check first.
    return !TextUtils.isEmpty(editableText.toString()) && Patterns.EMAIL_ADDRESS.matcher(editableText.toString()).matches()
}

fun Context.convertDpToPixel(dp: Float): Float {
    val resources = this.resources
    val metrics = resources.displayMetrics
    // densityDpi over the 160 baseline gives the scale. For example, 16dp at 480 dpi is 16 * 3 =
    // 48px.
    return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun Toolbar.applyBottomInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        Log.d("APP_TAG", "${this@applyBottomInsets::class.java.simpleName} ${this@applyBottomInsets::class.java.hashCode()} applyInsets ")
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Only the top margin changes, to the system bars' top inset. The side and bottom
            // margins stay.
            setMargins(leftMargin, insets.top, rightMargin, bottomMargin)
        }
        // CONSUMED keeps these insets from going on to the toolbar's children.
        WindowInsetsCompat.CONSUMED
    }
}
