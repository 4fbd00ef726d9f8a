/*
 * Helpers that check whether an EditText holds an email address, convert dp to pixels, and move a
 * Toolbar below the system bars using insets.
 */
package ru.zendafen.template.presentation.utils.extensions

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

inline fun EditText.isValidEmail(): Boolean {
    // Empty text is rejected before the email pattern is matched against the whole string.
    return !TextUtils.isEmpty(this.editableText.toString()) && Patterns.EMAIL_ADDRESS.matcher(this.editableText.toString()).matches()
}

fun Context.convertDpToPixel(dp: Float):Float{
    // 160 dpi is the baseline density, so at 480 dpi, 10 dp gives 10 * 3 = 30 px.
    return dp * (resources.displayMetrics.densityDpi / 160f)
}

fun Toolbar.applyBottomInsets() {
    // For a Toolbar, this overload is chosen over View.applyBottomInsets because its receiver is
    // more specific. It sets the top margin from the system bars' top inset.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, windowInsets: WindowInsetsCompat ->
        Log.d("APP_TAG", "${this::class.java.simpleName} ${this::class.java.hashCode()} applyInsets ")
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, insets.top, params.rightMargin, params.bottomMargin)
        view.layoutParams = params
        // Returning CONSUMED keeps the insets from reaching views further down the dispatch.
        WindowInsetsCompat.CONSUMED
    }
}
