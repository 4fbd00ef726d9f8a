/*
 * Holds one background HandlerThread for BLE and SDK work, started when the object first
 * initializes, plus a helper that runs blocks on the main thread.
 */
package ru.zendafen.healthring.internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/** Фоновая очередь BLE/SDK и отправка задач в главный поток. */
object RingBackgroundHandler {
    private val thread = HandlerThread("HealthRingBg").apply { start() }
    val handler = Handler(thread.looper)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun postToMain(block: () -> Unit) {
        // On the main thread the block runs inline instead of being queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }
}
