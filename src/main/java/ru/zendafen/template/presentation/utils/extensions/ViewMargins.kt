package ru.zendafen.template.presentation.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

/**
 * Sets the left margin, keeping the other margins. Throws if the parent does not give the view
 * MarginLayoutParams.
 */
fun View.updateMargins(left: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> { leftMargin = left }
}
