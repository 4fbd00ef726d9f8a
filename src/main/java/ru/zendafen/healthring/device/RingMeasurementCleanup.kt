/*
 * Stops the ring's exclusive modes, waits for the stop commands to answer or time out, then
 * rebinds the real-data callback. The SDK command queue is reset before three stop commands are
 * sent: the ECG-end reply is only logged, while the measurement-off and sport-stream-off replies
 * count down the shared CleanupState. Completion fires once, on whichever comes first: both
 * counted replies or the 2500 ms timeout. After that it waits 700 ms on the main looper, calls
 * RealDataDispatcher.rebindToSdk, logs, and runs onDone.
 */
package ru.zendafen.healthring.device

import android.os.Handler
import android.os.Looper
import com.yucheng.ycbtsdk.YCBTClient
import ru.zendafen.healthring.logging.RingDataLogger

/**
 * Снимает взаимоисключающие режимы кольца (ЭКГ, измерение, live-спорт)
 * и затем перепривязывает real-data callback.
 */
object RingMeasurementCleanup {

    private val handler = Handler(Looper.getMainLooper())
    private const val CLEANUP_TIMEOUT_MS = 2_500L
    private const val REBIND_DELAY_MS = 700L

    fun releaseExclusiveModes(
        device: HealthRingDevice,
        reason: String,
        onDone: (() -> Unit)? = null
    ) {
        RingDataLogger.appendEvent("MEASUREMENT_CLEANUP_START", mapOf("reason" to reason))
        // Сбрасываем очередь команд SDK.
        YCBTClient.resetQueue()

        val state = CleanupState(reason, onDone)

        // Each counted reply logs its code and decrements pending. The reply that takes pending
        // from 1 to 0 completes the cleanup with source "steps_done".
        fun step(label: String, code: Int) {
            RingDataLogger.appendEvent(
                "MEASUREMENT_CLEANUP_STEP",
                mapOf("reason" to reason, "step" to label, "code" to code)
            )
            state.pending -= 1
            if (state.pending <= 0) {
                state.complete("steps_done")
            }
        }

        // This reply does not go through step, so it never changes pending or triggers completion.
        device.appEcgTestEnd { r ->
            RingDataLogger.appendEvent(
                "MEASUREMENT_CLEANUP_STEP",
                mapOf("reason" to reason, "step" to "ecg_end", "code" to r.code)
            )
        }
        device.appStartMeasurement(0, 0) { r ->
            step("measurement_off", r.code)
        }
        device.appRealSportFromDevice(0) { r ->
            step("sport_stream_off", r.code)
        }

        handler.postDelayed(state.timeoutRunnable, CLEANUP_TIMEOUT_MS)
    }

    private class CleanupState(
        private val reason: String,
        private val onDone: (() -> Unit)?
    ) {
        /**
         * Matches the two step() calls below. Adding or removing a counted command without
         * changing this value makes completion wait for the timeout or fire too early.
         */
        var pending = 2
        var finished = false

        val timeoutRunnable = Runnable { complete("timeout") }

        fun complete(source: String) {
            // Makes a second trigger a no-op, such as the timeout running after both replies have
            // already arrived.
            if (finished) return
            finished = true
            handler.removeCallbacks(timeoutRunnable)
            RingDataLogger.appendEvent(
                "MEASUREMENT_CLEANUP_COMPLETE",
                mapOf("reason" to reason, "source" to source)
            )
            // Короткая пауза после снятия режимов перед перепривязкой callback.
            handler.postDelayed({
                RealDataDispatcher.rebindToSdk()
                RingDataLogger.appendEvent("MEASUREMENT_CLEANUP_DONE", mapOf("reason" to reason))
                onDone?.invoke()
            }, REBIND_DELAY_MS)
        }
    }
}
