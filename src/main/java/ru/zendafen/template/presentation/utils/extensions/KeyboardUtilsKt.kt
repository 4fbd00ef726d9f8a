/*
 * Hides the soft keyboard for this view's window, and does nothing if the input method service is
 * missing.
 */
package ru.zendafen.template.presentation.utils.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    val imm = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
    imm?.hideSoftInputFromWindow(windowToken, 0)
}
