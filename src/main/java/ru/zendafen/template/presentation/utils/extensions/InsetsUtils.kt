/*
 * Turns window insets into margins or padding so that views clear the status bar, navigation bar,
 * gesture area or keyboard. A view holds only one OnApplyWindowInsetsListener, so each helper
 * replaces any listener set before it. Every dispatch recomputes and overwrites one side, and the
 * insets are passed on unconsumed.
 */
package ru.zendafen.template.presentation.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun Toolbar.applyStatusBarInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Unchecked cast: this throws ClassCastException if the parent gives layout params without
        // margins.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, insets.top, params.rightMargin, params.bottomMargin)
        view.layoutParams = params
        windowInsets
    }
}

fun View.applyStatusBarInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, insets.top, params.rightMargin, params.bottomMargin)
        view.layoutParams = params
        windowInsets
    }
}

fun View.applyStatusBarInsetsAsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Only the top padding is replaced, so the view's own top padding is lost.
        view.setPadding(view.paddingLeft, insets.top, view.paddingRight, view.paddingBottom)
        windowInsets
    }
}

fun View.applyBottomInsets() {
    // This pass-through listener is replaced at once by the one that applyHighestBottomInset
    // installs.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        windowInsets
    }
    // The bottom padding follows whichever is tallest: the gesture area, the keyboard or the
    // system bars.
    applyHighestBottomInset(
        listOf(
            WindowInsetsCompat.Type.mandatorySystemGestures(),
            WindowInsetsCompat.Type.ime(),
            WindowInsetsCompat.Type.systemBars()
        )
    )
}

fun View.applyBottomInsetsAsMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        windowInsets
    }
    applyHighestBottomInsetAsMargin(
        listOf(
            WindowInsetsCompat.Type.mandatorySystemGestures(),
            WindowInsetsCompat.Type.ime(),
            WindowInsetsCompat.Type.systemBars()
        )
    )
}

fun View.applyHighestBottomInset(
    types: List<Int>
) {
    // An empty list throws here, at call time, rather than during insets dispatch.
    if (types.isEmpty()) throw IllegalArgumentException()
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        var highest = 0
        types.forEach {
            val value = windowInsets.getInsets(it).bottom
            if (value > highest) highest = value
        }
        // The bottom padding is overwritten, not added to, so the view's own bottom padding is
        // discarded.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, highest)
        windowInsets
    }
}

fun View.applyHighestBottomInsetAsMargin(
    types: List<Int>
) {
    if (types.isEmpty()) throw IllegalArgumentException()
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        var highest = 0
        types.forEach {
            val value = windowInsets.getInsets(it).bottom
            if (value > highest) highest = value
        }
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                highest
            )
            view.layoutParams = layoutParams
        }
        windowInsets
    }
}

fun View.requestApplyInsetsWhenAttached() {
    // requestApplyInsets does nothing until the view is attached, so it is deferred to the attach
    // callback. That callback removes itself so it fires only once.
    if (isAttachedToWindow) {
        // We're already attached, just request as normal
        requestApplyInsets()
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
