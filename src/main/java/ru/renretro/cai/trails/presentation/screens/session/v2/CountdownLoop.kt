/*
 * Counts down once per second, writing the remaining time into a text view, then dismisses the
 * dialog and calls onDone unless stopped.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class CountdownLoop(
    private val seconds: Int,
    private val stop: Ref.BooleanRef,
    private val skip: Ref.BooleanRef,
    private val tv: TextView,
    private val dialog: Ref.ObjectRef<AlertDialog>,
    private val onDone: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (i in seconds downTo 1) {
            // The flags are checked only before each wait, so one set during a wait still lets
            // that tick update the text.
            if (stop.element || skip.element) break
            delay(1000)
            // For seconds = 3 the text reads 2, 1, then 0, each after a one-second wait.
            tv.text = "Осталось: ${i - 1} сек"
        }
        dialog.element.dismiss()
        // Skip still calls onDone; only stop suppresses it.
        if (!stop.element) onDone()
    }
}
