/*
 * Counts down once per second on a dialog's text view, then dismisses the dialog and calls onDone
 * unless stop was set.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun runCountdown(
    seconds: Int,
    stop: Ref.BooleanRef,
    skip: Ref.BooleanRef,
    tv: TextView,
    dialog: Ref.ObjectRef<AlertDialog>,
    onDone: () -> Unit,
) {
    var remaining = seconds
    while (remaining > 0 && !stop.element && !skip.element) {
        delay(1000L)
        remaining--
        tv.text = "Осталось: $remaining сек"
    }
    dialog.element.dismiss()
    // Skip still reaches onDone; both flags are read only between one-second delays.
    if (!stop.element) {
        onDone()
    }
}
