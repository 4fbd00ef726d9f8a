/*
 * Runs one ECG-to-HRV measurement on the ring as a stage machine that moves from WaitingContact
 * through Calibration to Measuring and ends in Finished, Error or ContactLost. Device results and
 * data callbacks are re-posted onto the handler, where a periodic tick also runs, so data-driven
 * and time-driven stage changes happen in order on that handler. Every change is pushed to the
 * listener as an EcgSessionSnapshot, and the latest one is kept for replay. The stopped flag, set
 * by stop() or finishSession(), silences later callbacks and ticks, and the RR files and summary
 * are written on only one of those two paths.
 */
package ru.zendafen.healthring.ecg

import android.os.Handler
import ru.zendafen.healthring.HealthRingManager
import ru.zendafen.healthring.connection.HealthRingConnection
import ru.zendafen.healthring.device.HealthRingDevice
import ru.zendafen.healthring.device.SdkDataTypes
import ru.zendafen.healthring.internal.RingBackgroundHandler
import ru.zendafen.healthring.logging.EcgSessionLogger

/**
 * ECG → HRV one-button flow.
 *
 * 1. check that the connection is ready;
 * 2. call appEcgTestStart;
 * 3. collect realUploadEcg / realUploadEcgRr / realUploadEcgHrv / appEcgPpgStatus callbacks
 *    through the waiting-contact, calibration and measuring stages;
 * 4. write RR intervals, the Postman request and the session summary when the session ends.
 */
class EcgHrvSessionController(
    private val logger: EcgSessionLogger,
    private val listener: Listener,
    private val connection: HealthRingConnection = HealthRingManager.connection,
    private val device: HealthRingDevice = HealthRingManager.device,
    private val measurementMs: Long = DEFAULT_MEASUREMENT_MS,
    private val handler: Handler = RingBackgroundHandler.handler
) {
    /**
     * Calls come from the handler for device data and ticks, and from the caller's thread for
     * start() and a direct stop(). A session ends with either onFinished or onStopped, not both; a
     * start() refused for lack of connection only reports a snapshot.
     */
    interface Listener {
        fun onSnapshot(snapshot: EcgSessionSnapshot)
        fun onEcgSamples(samples: List<Int>)
        fun onRrIntervals(rr: List<Int>)
        fun onFinished(rr: List<Int>, logger: EcgSessionLogger)
        fun onStopped(reason: String, rr: List<Int>, logger: EcgSessionLogger)
    }

    private var stage: EcgStage = EcgStage.Idle
    private val rrIntervals = mutableListOf<Int>()
    private var ecgBatchCount = 0
    private var startedAt = 0L
    private var calibrationStartedAt = 0L
    private var measurementStartedAt = 0L
    /**
     * Time of the last accepted ECG batch or in-range RR value; the silence check in Measuring
     * compares against it.
     */
    private var lastEcgOrRrAt = 0L
    private var lastHeart: Int? = null
    private var lastHrv: Int? = null
    private var lastDataType: Int? = null
    private var lastStatus: Map<String, Any?>? = null
    private var stopped = false
    private var lastSnapshot: EcgSessionSnapshot? = null

    fun currentStage(): EcgStage = stage
    fun currentSnapshot(): EcgSessionSnapshot? = lastSnapshot
    fun rr(): List<Int> = rrIntervals.toList()
    val isActive: Boolean get() = !stopped && stage != EcgStage.Idle && stage != EcgStage.Finished

    fun replaySnapshot() {
        lastSnapshot?.let { listener.onSnapshot(it) }
    }

    /**
     * Resets all per-session state, so one controller can run several sessions in turn.
     */
    fun start() {
        if (!connection.isReady) {
            stage = EcgStage.Error
            logger.failure("not_connected", mapOf("connectState" to connection.status.stateCode))
            emitSnapshot("Нет подключения ReadWriteOK")
            return
        }

        stopped = false
        rrIntervals.clear()
        ecgBatchCount = 0
        calibrationStartedAt = 0L
        measurementStartedAt = 0L
        lastHeart = null
        lastHrv = null
        lastDataType = null
        lastStatus = null
        startedAt = System.currentTimeMillis()
        lastEcgOrRrAt = startedAt
        stage = EcgStage.WaitingContact

        logger.event("start_clicked")
        logger.event("ecg_start_sent")
        emitSnapshot("Приложите вторую руку к электроду кольца")

        device.appEcgTestStart(
            onResult = { response ->
                handler.post {
                    logger.event("ecg_start_response", mapOf("code" to response.code, "ratio" to response.ratio, "data" to sanitizeMap(response.data)))
                    // Any non-zero code counts as failure; stop() then writes whatever RR data
                    // exists and reports onStopped.
                    if (response.code != 0) {
                        stage = EcgStage.Error
                        logger.failure("ecg_start_failed", mapOf("code" to response.code, "ratio" to response.ratio))
                        emitSnapshot("Кольцо не запустило ECG тест: code=${response.code}")
                        stop("ecg_start_failed")
                    }
                }
            },
            onCallBack = { dataType, map ->
                val safeMap = map?.mapKeys { it.key.toString() }?.mapValues { sanitizeValue(it.value) } ?: emptyMap()
                handler.post {
                    // Callbacks that arrive after stop or finish are dropped without touching
                    // state.
                    if (stopped) return@post
                    lastDataType = dataType
                    logger.status(mapOf("dataType" to dataType, "data" to safeMap))

                    when (dataType) {
                        SdkDataTypes.realUploadEcg -> handleEcg(map)
                        SdkDataTypes.realUploadEcgRr -> handleRr(map)
                        SdkDataTypes.realUploadEcgHrv -> handleHrv(map)
                        SdkDataTypes.appEcgPpgStatus -> handleContactStatus(map)
                        else -> Unit
                    }
                    // A snapshot follows every callback, including data types not handled above.
                    emitSnapshot()
                }
            }
        )

        // Clearing first keeps a repeated start() from running two tick loops at once.
        handler.removeCallbacks(tickRunnable)
        handler.post(tickRunnable)
    }

    fun stop(reason: String = "manual_stop") {
        // Idempotent: the first reason wins and later calls do nothing.
        if (stopped) return
        stopped = true
        handler.removeCallbacks(tickRunnable)

        logger.event("stop_requested", mapOf("reason" to reason, "stage" to stage.name))

        device.releaseExclusiveModes("ecg_stop_$reason")

        // finishSession already wrote the artifacts, so they are skipped here to avoid writing
        // them twice.
        if (stage != EcgStage.Finished && reason != "finished") {
            val duration = System.currentTimeMillis() - startedAt
            logger.writeRrIntervals(rrIntervals, duration)
            logger.writePostmanRrRequest(rrIntervals)
            logger.writeSessionSummary(rrIntervals, duration, "stopped", reason)
            // This overrides ContactLost set just before by the contact and silence paths, so
            // their final snapshot shows Error.
            stage = EcgStage.Error
            logger.failure(reason, mapOf("rrCount" to rrIntervals.size, "stage" to stage.name))
            logger.zipAsync()
            emitSnapshot("Измерение остановлено: $reason")
            listener.onStopped(reason, rrIntervals.toList(), logger)
        }
    }

    private val tickRunnable = object : Runnable {
        override fun run() {
            if (stopped) return
            updateTimedTransitions()
            // updateTimedTransitions may finish or stop the session; this check keeps the tick
            // from re-posting itself afterwards.
            if (stopped) return
            emitSnapshot()
            handler.postDelayed(this, TICK_MS)
        }
    }

    private fun handleEcg(map: Map<String, Any?>?) {
        // Entries that are neither numbers nor numeric strings are dropped; a double 5.7 becomes
        // 5, while the string "5.7" is dropped.
        val samples = (map?.get("data") as? List<*>)?.mapNotNull { item ->
            when (item) {
                is Number -> item.toInt()
                is String -> item.toIntOrNull()
                else -> null
            }
        }.orEmpty()

        // An empty batch does not count as signal for the silence timeout.
        if (samples.isEmpty()) return
        lastEcgOrRrAt = System.currentTimeMillis()
        ecgBatchCount++
        logger.ecgBatch(samples, SdkDataTypes.realUploadEcg)
        listener.onEcgSamples(samples)

        // If enough RR intervals are already present, move on to calibration.
        if (stage == EcgStage.WaitingContact && rrIntervals.size >= MIN_RR_TO_ASSUME_CONTACT) {
            // Only has an effect when RR values came in before this ECG batch.
            startCalibration("rr_detected")
        }
    }

    private fun handleRr(map: Map<String, Any?>?) {
        val data = map?.get("data") ?: return
        // Numeric strings may carry a fraction: "812.6" becomes 812.
        val raw = when (data) {
            is Number -> data.toFloat().toInt()
            is String -> data.toFloatOrNull()?.toInt()
            else -> null
        } ?: return
        // RR_RANGE is inclusive; rejected values are neither stored nor counted as signal.
        if (raw !in RR_RANGE) {
            logger.event("rr_out_of_range", mapOf("raw" to data.toString(), "value" to raw))
            return
        }

        lastEcgOrRrAt = System.currentTimeMillis()
        rrIntervals.add(raw)
        // Example: raw 800 gives 60000 / 800 = 75 bpm; the range ends give 200 and 30.
        lastHeart = (60_000.0 / raw.toDouble()).toInt().coerceIn(30, 220)
        logger.requestPostmanRrRequestWrite(rrIntervals)

        logger.event("rr_received", mapOf("rr" to raw, "count" to rrIntervals.size, "stage" to stage.name))
        listener.onRrIntervals(rrIntervals.toList())

        if (stage == EcgStage.WaitingContact && rrIntervals.size >= MIN_RR_TO_ASSUME_CONTACT) {
            startCalibration("rr_detected")
        }

        // The count includes RR values from waiting, so measuring begins at the tenth RR overall
        // or after 15 s of calibration, whichever comes first.
        if (stage == EcgStage.Calibration && rrIntervals.size >= MIN_RR_FOR_MEASURE_AFTER_CALIBRATION) {
            startMeasurement("enough_rr")
        }
    }

    private fun handleHrv(map: Map<String, Any?>?) {
        // A missing or non-numeric value resets lastHrv to null.
        lastHrv = numericInt(map?.get("data"))
    }

    private fun handleContactStatus(map: Map<String, Any?>?) {
        val ecgStatus = numericInt(map?.get("EcgStatus"))
        val ppgStatus = numericInt(map?.get("PPGStatus"))
        val status = mapOf("EcgStatus" to ecgStatus, "PPGStatus" to ppgStatus)
        lastStatus = status
        logger.event("contact_status", status)

        // 0 = normal; a non-zero PPGStatus during calibration or measuring ends the session.
        val statusGood = ppgStatus == 0 && (ecgStatus == null || ecgStatus == 0)
        // Any present, non-zero PPGStatus; a missing PPGStatus makes both flags false, so nothing
        // changes.
        val contactProbablyStarted = ppgStatus != null && ppgStatus != 0

        if (statusGood && stage == EcgStage.WaitingContact) {
            startCalibration("status_ok")
            return
        }

        // During WaitingContact a non-zero status is only logged and stored.
        if (contactProbablyStarted && (stage == EcgStage.Calibration || stage == EcgStage.Measuring)) {
            stage = EcgStage.ContactLost
            logger.failure("contact_lost", status)
            emitSnapshot("Контакт потерян, начните заново")
            stop("contact_lost")
        }
    }

    private fun updateTimedTransitions() {
        val now = System.currentTimeMillis()

        // Only the message changes; waiting has no timeout and repeats this message on every tick.
        if (stage == EcgStage.WaitingContact && now - startedAt > CONTACT_WAIT_TIMEOUT_MS) {
            emitSnapshot("Жду контакт второй руки. Если график шумит — поправьте палец на электроде.")
        }

        // Checked before the Measuring checks; a measurement started here has a fresh start time,
        // so neither of them fires on this tick.
        if (stage == EcgStage.Calibration && now - calibrationStartedAt >= CALIBRATION_MS) {
            startMeasurement("calibration_time")
        }

        // Finishing is checked before silence, so a session at full length finishes even if the
        // signal has just dropped.
        if (stage == EcgStage.Measuring && now - measurementStartedAt >= measurementMs) {
            finishSession()
            return
        }

        if (stage == EcgStage.Measuring && now - lastEcgOrRrAt >= SIGNAL_TIMEOUT_MS) {
            stage = EcgStage.ContactLost
            logger.failure("no_ecg_or_rr_signal", mapOf("msWithoutSignal" to now - lastEcgOrRrAt, "rrCount" to rrIntervals.size))
            emitSnapshot("Нет ECG/RR сигнала. Похоже, контакт потерян — начните заново.")
            stop("no_ecg_or_rr_signal")
        }
    }

    private fun startCalibration(reason: String) {
        // The guard makes repeated triggers (status and RR) harmless no-ops.
        if (stage != EcgStage.WaitingContact) return
        stage = EcgStage.Calibration
        calibrationStartedAt = System.currentTimeMillis()
        logger.event("calibration_started", mapOf("reason" to reason))
        emitSnapshot("Контакт есть. Калибровка сигнала…")
    }

    private fun startMeasurement(reason: String) {
        if (stage != EcgStage.Calibration) return
        stage = EcgStage.Measuring
        measurementStartedAt = System.currentTimeMillis()
        // Resets the silence timer so that time spent in calibration does not count toward the 6 s
        // limit.
        lastEcgOrRrAt = measurementStartedAt
        logger.event("measurement_started", mapOf("reason" to reason, "rrCount" to rrIntervals.size))
        emitSnapshot("Идёт измерение. Не убирайте вторую руку.")
    }

    /**
     * Sets stopped directly instead of calling stop(), so onStopped is not sent and the artifacts
     * are marked "finished".
     */
    private fun finishSession() {
        stage = EcgStage.Finished
        stopped = true
        handler.removeCallbacks(tickRunnable)

        val duration = System.currentTimeMillis() - startedAt
        logger.writeRrIntervals(rrIntervals, duration)
        logger.writePostmanRrRequest(rrIntervals)
        logger.writeSessionSummary(rrIntervals, duration, "finished")
        logger.event("measurement_finished", mapOf("rrCount" to rrIntervals.size, "durationMs" to duration))
        logger.zipAsync()

        device.releaseExclusiveModes("ecg_finished")
        emitSnapshot("Измерение завершено. Можно отправлять RR на сервер.")
        listener.onFinished(rrIntervals.toList(), logger)
    }

    /**
     * The default message is the stage name, used for routine callback and tick updates.
     */
    private fun emitSnapshot(message: String = stage.name) {
        val now = System.currentTimeMillis()
        // While measuring, elapsed time counts from the start of the measurement stage.
        val elapsed = if (stage == EcgStage.Measuring) {
            now - measurementStartedAt
        } else if (startedAt <= 0L) {
            0L
        } else {
            now - startedAt
        }
        // Example: with 300000 ms total and 120000 ms measured, 180000 remains; it never goes
        // below 0.
        val remaining = if (stage == EcgStage.Measuring) {
            (measurementMs - elapsed).coerceAtLeast(0L)
        } else {
            0L
        }

        val snapshot = EcgSessionSnapshot(
            stage = stage,
            message = message,
            rrCount = rrIntervals.size,
            ecgBatchCount = ecgBatchCount,
            elapsedMs = elapsed,
            remainingMs = remaining,
            lastHeart = lastHeart,
            lastHrv = lastHrv,
            lastDataType = lastDataType,
            lastStatus = lastStatus
        )
        lastSnapshot = snapshot
        listener.onSnapshot(snapshot)
    }

    private fun numericInt(v: Any?): Int? = when (v) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    }

    private fun sanitizeMap(map: Map<*, *>?): Map<String, Any?>? {
        return map?.mapKeys { it.key.toString() }?.mapValues { sanitizeValue(it.value) }
    }

    /**
     * Shortens values for logs: byte arrays to their first 32 bytes as unsigned decimals, lists to
     * 20 items, nested maps handled recursively.
     */
    private fun sanitizeValue(v: Any?): Any? = when (v) {
        is ByteArray -> v.take(32).joinToString(prefix = "[", postfix = "]") { (it.toInt() and 0xFF).toString() }
        is List<*> -> v.take(20).map { sanitizeValue(it) }
        is Map<*, *> -> sanitizeMap(v)
        else -> v
    }

    companion object {
        /**
         * Five minutes, used when no other measurement length is passed to the constructor.
         */
        const val DEFAULT_MEASUREMENT_MS = 5 * 60_000L
        private val RR_RANGE = 300..2_000
        private const val CONTACT_WAIT_TIMEOUT_MS = 30_000L
        private const val TICK_MS = 500L
        private const val CALIBRATION_MS = 15_000L
        private const val SIGNAL_TIMEOUT_MS = 6_000L
        private const val MIN_RR_TO_ASSUME_CONTACT = 3
        private const val MIN_RR_FOR_MEASURE_AFTER_CALIBRATION = 10
    }
}
