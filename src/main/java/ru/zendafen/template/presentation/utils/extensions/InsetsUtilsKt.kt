package ru.zendafen.template.presentation.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Sets the top margin to the status bar inset
 */
fun Toolbar.applyStatusBarInsets() {
    // Runs on every inset dispatch, so the margin follows status bar changes.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            val value = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            setMargins(leftMargin, value, rightMargin, bottomMargin)
        }
        // Insets are returned unconsumed so child views can also apply them.
        insets
    }
}

/**
 * Sets the top margin to the status bar inset
 */
fun View.applyStatusBarInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            val value = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            setMargins(leftMargin, value, rightMargin, bottomMargin)
        }
        insets
    }
}

/**
 * Sets the top padding to the status bar inset
 */
fun View.applyStatusBarInsetsAsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val topValue = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Top padding is set, not added, so repeated dispatches don't stack.
        v.setPadding(v.paddingLeft, topValue, v.paddingRight, v.paddingBottom)
        insets
    }
}

/**
 * v.paddingBottom is replaced with the highest bottom inset of gestures, ime and system bars
 */
fun View.applyBottomInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets -> insets }
    applyHighestBottomInset(listOf(
        WindowInsetsCompat.Type.mandatorySystemGestures(),
        WindowInsetsCompat.Type.ime(),
        WindowInsetsCompat.Type.systemBars(),
    ))
}

/**
 * v.bottom margin is replaced with the highest bottom inset of gestures, ime and system bars
 */
fun View.applyBottomInsetsAsMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets -> insets }
    applyHighestBottomInsetAsMargin(listOf(
        WindowInsetsCompat.Type.mandatorySystemGestures(),
        WindowInsetsCompat.Type.ime(),
        WindowInsetsCompat.Type.systemBars(),
    ))
}

// Replace bottom padding with the maximum bottom inset from all types
fun View.applyHighestBottomInset(types: List<Int>) {
    // An empty list throws here at setup time, not later when insets arrive.
    if (types.isEmpty()) throw IllegalArgumentException()

    // Example: gestures 48, ime 0, bars 24 gives 48; with the keyboard open, ime 300 wins.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val maxBottomInset = types.map { type ->
            insets.getInsets(type).bottom
        }.maxOfOrNull {it} ?: 0

        // The previous bottom padding is overwritten, not added to.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, maxBottomInset)
        // Insets are returned unconsumed so child views still receive them.
        insets
    }
}

// Replace bottom margin with the maximum bottom inset from all types
fun View.applyHighestBottomInsetAsMargin(types: List<Int>) {
    if (types.isEmpty()) throw IllegalArgumentException()

    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val maxBottomInset = types.map { type ->
            insets.getInsets(type).bottom
        }.maxOfOrNull {it} ?: 0

        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Reached only with MarginLayoutParams; other layout params leave the view unchanged.
            it.setMargins(it.leftMargin, it.topMargin, it.rightMargin, maxBottomInset)
            // Reassigning layoutParams requests a new layout so the margin takes effect.
            v.layoutParams = it
        }
        insets
    }
}

// Requests insets now if attached, otherwise once the view gets attached to a window
fun View.requestApplyInsetsWhenAttached() {
    // Insets are dispatched only to attached views, so the request waits until attach.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed first so the request runs only once per call.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}
