/*
 * Runs continuous heart-rate monitoring against a ring device in one of two modes: a sport heart
 * stream checked by a watchdog timer, or repeated poll cycles that each start a measurement and
 * collect samples. On start it subscribes to the real-time and device-to-app dispatchers, asks the
 * ring to stream, and after a short probe picks a mode based on whether fresh stream samples
 * arrived. A poll cycle ends on a measurement result, a start failure or a timeout, and may first
 * do a one-shot read of all real-time data. Device and dispatcher callbacks post back onto the
 * handler, and a generation counter lets results from an earlier cycle or a stopped session be
 * dropped. A lost connection switches to a retry loop that restarts polling once the link is
 * ready, and stop() cancels every timer and subscription.
 */
package ru.zendafen.healthring.device

import android.os.Handler
import ru.zendafen.healthring.connection.HealthRingConnection
import ru.zendafen.healthring.internal.RingBackgroundHandler
import ru.zendafen.healthring.logging.RingDataLogger
import ru.zendafen.healthring.prefs.HeartRingPreferences

/**
 * Мониторинг пульса: включить сенсор, дождаться Real_* с пульсом из сенсора, повторить по интервалу.
 */
class HeartRateMonitorController(
    private val device: HealthRingDevice,
    private val connection: HealthRingConnection,
    private val preferences: HeartRingPreferences,
    private val listener: Listener,
    private val handler: Handler = RingBackgroundHandler.handler,
    private val responseTimeoutMs: Long = DEFAULT_RESPONSE_TIMEOUT_MS,
) {

    /**
     * The cycle summary passed to onCycleComplete is the last sample of a poll cycle, or null when
     * none arrived; in stream mode it is the latest stream sample, reported once per watchdog
     * tick.
     */
    interface Listener {
        fun onSnapshot(snapshot: HeartMonitorSnapshot)
        fun onSample(sample: HeartRateSample)
        fun onCycleComplete(summary: HeartRateSample?)
    }

    companion object {
        /**
         * How long a poll cycle waits after its start request before it gives up on samples or
         * falls back to a one-shot read.
         */
        const val DEFAULT_RESPONSE_TIMEOUT_MS = 30_000L
        const val DEFAULT_MEASURE_INTERVAL_MS = 30_000L
        /**
         * Lower bound on the pause between poll cycles: with a 30 s interval and a 27 s cycle, the
         * computed 3 s gap is raised to 5 s.
         */
        private const val MIN_GAP_BETWEEN_CYCLES_MS = 5_000L
        /**
         * Guard for the one-shot getAllRealData read, so a ring that never answers still ends the
         * cycle.
         */
        private const val FALLBACK_RESPONSE_TIMEOUT_MS = 5_000L
        private const val CONNECTION_WAIT_RETRY_MS = 5_000L
        /**
         * Pause after the stream request is answered, giving the ring time to deliver a first
         * stream sample before health is checked.
         */
        private const val SPORT_STREAM_PROBE_MS = 400L
        /**
         * The stale window is half the poll interval, kept within these bounds: a 60 s interval
         * gives 30 s, clamped to 20 s, and a 10 s interval gives 5 s, raised to 8 s.
         */
        private const val SPORT_STREAM_STALE_MIN_MS = 8_000L
        private const val SPORT_STREAM_STALE_MAX_MS = 20_000L
    }

    /**
     * Runs on the dispatcher's thread, so inFlight and generation are captured at arrival, and the
     * posted block can tell whether the cycle the samples belong to is still the current one.
     */
    private val realDataListener: (Int, Map<String, Any?>?) -> Unit = { dataType, dataMap ->
        if (monitoring) {
            val cycleSnapshot = inFlight
            val cycleGen = generation
            val samples = HeartRateParser.extractSamplesFromRealEvent(
                dataType,
                dataMap,
                realSourceLabel(dataType),
            )
            // Outside a poll cycle, only the data types accepted by isSportHeartDataType get
            // through; everything else is dropped before posting.
            if (samples.isNotEmpty() && (cycleSnapshot || isSportHeartDataType(dataType))) {
                handler.post {
                    if (!monitoring) return@post
                    // Only cycle samples are checked against the generation; stream samples are
                    // delivered as long as monitoring is on.
                    if (cycleSnapshot && cycleGen != generation) return@post
                    for (sample in samples) {
                        // During a cycle every sample counts toward that cycle, stream samples
                        // included. Outside a cycle, only realUploadHeart refreshes stream health,
                        // and the other sport types are just forwarded.
                        when {
                            cycleSnapshot -> deliverCycleSample(sample, cycleGen)
                            dataType == SdkDataTypes.realUploadHeart ->
                                deliverSportStreamSample(sample)
                            else -> listener.onSample(sample)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reacts only while a poll cycle is in flight. It parses measurement result events and ignores
     * any that are not heart-rate results.
     */
    private val deviceToAppListener: (Int, Map<String, Any?>?) -> Unit = { type, dataMap ->
        if (monitoring && inFlight) {
            val result = MeasurementResultEvent.parse(dataMap)
            if (result != null && result.isHeartRate) {
                val cycleGen = generation
                handler.post {
                    if (!monitoring || cycleGen != generation) return@post
                    RingDataLogger.appendEvent(
                        "HEART_CYCLE_MEASUREMENT_RESULT",
                        mapOf(
                            "measureType" to result.measureType,
                            "status" to result.status,
                            "elapsedMs" to (System.currentTimeMillis() - cycleStartedAt),
                            "sampleCount" to cycleSampleCount,
                        ),
                    )
                    when {
                        result.isSuccess -> {
                            // A success with no samples still tries a one-shot read, so the cycle
                            // can report a value instead of ending empty.
                            if (cycleSampleCount == 0) {
                                fallbackReadOnce(cycleGen, "measurement_result_success")
                            } else {
                                finishCycle("measurement_result_success")
                            }
                        }
                        // Failure or cancellation ends the cycle at once. Any other status leaves
                        // it running until a later result or the timeout.
                        result.isFailed || result.isCancelled -> {
                            finishCycle("measurement_${result.status}")
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private var realDataSubscription: RealDataSubscription? = null
    private var deviceToAppSubscription: DeviceToAppSubscription? = null

    /**
     * Session flag. Every timer and posted block checks it first, so clearing it in stop() makes
     * late callbacks return without effect.
     */
    private var monitoring = false
    /**
     * True only between startOneMeasurement and finishCycle. finishCycle uses it to run once per
     * cycle, and the listeners use it to tell cycle data from stream data.
     */
    private var inFlight = false
    /**
     * Bumped when each cycle starts and on stop. Callbacks that captured an older value are
     * ignored.
     */
    private var generation = 0
    private var cycleStartedAt = 0L
    private var cycleSampleCount = 0
    private var cycleLastSample: HeartRateSample? = null
    private var timeoutRunnable: Runnable? = null
    private var fallbackTimeoutRunnable: Runnable? = null
    private var measureRunnable: Runnable? = null
    private var streamWatchRunnable: Runnable? = null
    private var connectionWaitRunnable: Runnable? = null
    /**
     * When the next poll or watchdog tick is due, shown to the listener in snapshots.
     */
    private var nextRequestAtMs: Long? = null
    private var deviceAutoEnabled = false
    /**
     * True only while the ring has accepted the latest stream request. It is cleared whenever the
     * stream is treated as lost, which forces a new request.
     */
    private var sportStreamEnabled = false
    /**
     * Time of the latest realUploadHeart sample received outside a cycle; zero means none since
     * start or stop.
     */
    private var lastSportHeartAtMs = 0L
    private var lastSportSample: HeartRateSample? = null

    fun isMonitoring(): Boolean = monitoring

    fun start(
        enableDeviceAutoMonitor: Boolean = false,
    ) {
        // Updated even when monitoring is already running, but it only takes effect on the next
        // beginActivePolling.
        deviceAutoEnabled = enableDeviceAutoMonitor
        // A second start while running acts as a resume and does not reset subscriptions or
        // timers.
        if (monitoring) {
            resumeAfterReconnect()
            return
        }
        monitoring = true
        inFlight = false
        sportStreamEnabled = false
        lastSportHeartAtMs = 0L
        lastSportSample = null
        // Subscriptions are set up before anything is sent to the ring, so early stream or result
        // events are not missed.
        setupSubscriptions()
        RingDataLogger.appendEvent(
            "HEART_MONITOR_START",
            mapOf("deviceAuto" to enableDeviceAutoMonitor, "ready" to connection.isReady),
        )
        if (connection.isReady) {
            // Exclusive modes are released before polling begins, and the continuation is posted
            // back onto the handler so polling starts there.
            device.releaseExclusiveModes(
                logReview = "heart_monitor_start",
            ) {
                handler.post { beginActivePolling() }
            }
        } else {
            emitSnapshot(HeartMonitorPhase.Disconnected, "Ожидание подключения кольца")
            scheduleConnectionWait()
        }
    }

    /** После реконнекта BLE — подписки и цикл полла не сбрасываем. */
    fun resumeAfterReconnect() {
        if (!monitoring) return
        handler.post {
            if (!monitoring) return@post
            if (!connection.isReady) {
                // The connection-wait loop is started only if no cycle or poll is pending;
                // scheduleConnectionWait also ignores a second request.
                if (!inFlight && measureRunnable == null) {
                    scheduleConnectionWait()
                }
                return@post
            }
            // Polling restarts only when nothing is in flight, scheduled or being watched;
            // otherwise the existing timers carry on.
            if (!inFlight && measureRunnable == null && streamWatchRunnable == null) {
                RingDataLogger.appendEvent("HEART_MONITOR_RESUME", emptyMap())
                device.releaseExclusiveModes(logReview = "heart_monitor_resume") {
                    handler.post { beginActivePolling() }
                }
            }
        }
    }

    /**
     * Entry point of active polling after a start, a resume or a reconnect. It cancels the wait
     * loop, optionally enables the device's own monitor, and then probes the stream to choose a
     * mode.
     */
    private fun beginActivePolling() {
        if (!monitoring) return
        cancelConnectionWait()
        if (!connection.isReady) {
            scheduleConnectionWait()
            return
        }
        enableDeviceAutoMonitorIfNeeded()
        emitSnapshot(HeartMonitorPhase.Waiting, null)
        // lastSportHeartAtMs is reset on start, so the stream counts as healthy here only if a
        // realUploadHeart sample arrived between the request and the end of the probe.
        requestSportStream { streamAck ->
            handler.postDelayed({
                if (!monitoring || !connection.isReady) {
                    if (monitoring && !connection.isReady) scheduleConnectionWait()
                    return@postDelayed
                }
                if (isSportStreamHealthy()) {
                    enterSportStreamMode("sport_stream_ready")
                } else {
                    RingDataLogger.appendEvent(
                        "HEART_POLL_FALLBACK",
                        mapOf("reason" to "sport_stream_not_delivering", "streamAck" to streamAck),
                    )
                    scheduleMeasure(immediate = true)
                }
            }, SPORT_STREAM_PROBE_MS)
        }
    }

    /**
     * Включает поток Real_UploadHeart; в [onResult] — принял ли запрос кольцо (код 0).
     */
    private fun requestSportStream(onResult: ((Boolean) -> Unit)? = null) {
        // sportStreamEnabled is written from the device callback, while onResult is posted so that
        // the mode decision runs on the handler.
        device.appRealSportFromDevice(1) { response ->
            sportStreamEnabled = response.code == 0
            RingDataLogger.appendEvent(
                "HEART_SPORT_STREAM",
                mapOf("code" to response.code, "enabled" to sportStreamEnabled),
            )
            handler.post { onResult?.invoke(sportStreamEnabled) }
        }
    }

    /**
     * Healthy means the ring accepted the stream, at least one sample arrived, and the last one is
     * younger than the stale window: with a 30 s interval the window is 15 s, so a sample 10 s old
     * passes and one 16 s old does not.
     */
    private fun isSportStreamHealthy(): Boolean {
        if (!sportStreamEnabled) return false
        if (lastSportHeartAtMs <= 0L) return false
        return System.currentTimeMillis() - lastSportHeartAtMs < sportStreamStaleMs()
    }

    private fun sportStreamStaleMs(): Long =
        (measureIntervalMs() / 2).coerceIn(SPORT_STREAM_STALE_MIN_MS, SPORT_STREAM_STALE_MAX_MS)

    /**
     * Handles a stream sample that arrived outside a cycle. If a poll is only waiting, not
     * running, and the stream is now healthy, it switches to stream mode instead.
     */
    private fun deliverSportStreamSample(sample: HeartRateSample) {
        lastSportHeartAtMs = System.currentTimeMillis()
        lastSportSample = sample
        listener.onSample(sample)
        emitSnapshot(HeartMonitorPhase.Received, null)
        if (!inFlight && measureRunnable != null && isSportStreamHealthy()) {
            cancelScheduledMeasure()
            enterSportStreamMode("sport_stream_sample")
        }
    }

    /**
     * Drops any pending poll and starts the watchdog immediately, so stream mode and poll mode
     * never have timers armed at the same time.
     */
    private fun enterSportStreamMode(reason: String) {
        cancelScheduledMeasure()
        RingDataLogger.appendEvent(
            "HEART_SPORT_STREAM_MODE",
            mapOf(
                "reason" to reason,
                "lastBpm" to lastSportSample?.bpm,
                "staleMs" to (System.currentTimeMillis() - lastSportHeartAtMs),
            ),
        )
        scheduleStreamWatch(immediate = true)
    }

    /**
     * With immediate set, the tick runs on the next handler turn; otherwise it runs one poll
     * interval later. A healthy tick reports the last stream sample and re-arms itself. A stale
     * tick drops the stream, asks for it again and, after the probe, either recovers or falls back
     * to polling.
     */
    private fun scheduleStreamWatch(immediate: Boolean = false) {
        cancelStreamWatch()
        val now = System.currentTimeMillis()
        val intervalMs = measureIntervalMs()
        val whenMs = if (immediate) now else now + intervalMs
        nextRequestAtMs = whenMs
        val delay = (whenMs - now).coerceAtLeast(0L)
        val watch = Runnable {
            if (!monitoring) return@Runnable
            if (!connection.isReady) {
                emitSnapshot(HeartMonitorPhase.Disconnected, null)
                // The stream is marked lost, so after reconnecting it has to be requested and
                // proven again.
                markSportStreamLost()
                scheduleConnectionWait()
                return@Runnable
            }
            if (isSportStreamHealthy()) {
                lastSportSample?.let { listener.onCycleComplete(it) }
                emitSnapshot(HeartMonitorPhase.Received, null)
                scheduleStreamWatch()
                return@Runnable
            }
            RingDataLogger.appendEvent(
                "HEART_SPORT_STREAM_STALE",
                mapOf(
                    "streamAck" to sportStreamEnabled,
                    "lastHeartAgeMs" to if (lastSportHeartAtMs > 0L) {
                        System.currentTimeMillis() - lastSportHeartAtMs
                    } else {
                        -1L
                    },
                ),
            )
            // Clearing the stream flag and the watchdog first means that no tick is left armed
            // while the new request is pending.
            markSportStreamLost()
            requestSportStream { streamAck ->
                handler.postDelayed({
                    if (!monitoring || !connection.isReady) {
                        if (monitoring && !connection.isReady) scheduleConnectionWait()
                        return@postDelayed
                    }
                    if (isSportStreamHealthy()) {
                        enterSportStreamMode("sport_stream_recovered")
                    } else {
                        RingDataLogger.appendEvent(
                            "HEART_POLL_FALLBACK",
                            mapOf("reason" to "sport_stream_stale", "streamAck" to streamAck),
                        )
                        scheduleMeasure(immediate = true)
                    }
                }, SPORT_STREAM_PROBE_MS)
            }
        }
        streamWatchRunnable = watch
        handler.postDelayed(watch, delay)
        emitSnapshot(HeartMonitorPhase.Received, null)
    }

    private fun markSportStreamLost() {
        sportStreamEnabled = false
        cancelStreamWatch()
    }

    /**
     * Sends the one-minute auto-monitor setting each time polling begins while the flag is set;
     * the ring's response is only logged.
     */
    private fun enableDeviceAutoMonitorIfNeeded(): Boolean {
        if (!deviceAutoEnabled) return false
        device.settingHeartMonitor(mode = 1, intervalMinutes = 1) { response ->
            RingDataLogger.appendEvent(
                "HEART_DEVICE_AUTO",
                mapOf("code" to response.code, "intervalMin" to 1),
            )
        }
        return true
    }

    /**
     * Any earlier subscription is removed before adding, so repeated setup never registers a
     * listener twice.
     */
    private fun setupSubscriptions() {
        realDataSubscription?.unsubscribe()
        realDataSubscription = RealDataDispatcher.addListener(realDataListener)
        deviceToAppSubscription?.unsubscribe()
        deviceToAppSubscription = DeviceToAppDispatcher.addListener(deviceToAppListener)
    }

    /**
     * @param skipDeviceRelease не вызывать [HealthRingDevice.releaseExclusiveModes].
     * @param onDeviceReleased сразу или после releaseExclusiveModes.
     */
    fun stop(
        skipDeviceRelease: Boolean = false,
        onDeviceReleased: (() -> Unit)? = null,
    ) {
        // When already stopped and unsubscribed, the call still releases device modes or invokes
        // the callback, so callers always get onDeviceReleased.
        if (!monitoring && realDataSubscription == null) {
            if (!skipDeviceRelease) {
                device.releaseExclusiveModes(logReview = "heart_monitor_stop", onDeviceReleased = onDeviceReleased)
            } else {
                onDeviceReleased?.invoke()
            }
            return
        }
        monitoring = false
        inFlight = false
        // Bumping the generation makes responses still pending from the device ignore themselves
        // once they are posted.
        generation++
        sportStreamEnabled = false
        lastSportHeartAtMs = 0L
        lastSportSample = null
        cancelTimeout()
        cancelFallbackTimeout()
        cancelScheduledMeasure()
        cancelStreamWatch()
        cancelConnectionWait()
        nextRequestAtMs = null
        cycleSampleCount = 0
        cycleLastSample = null
        realDataSubscription?.unsubscribe()
        realDataSubscription = null
        deviceToAppSubscription?.unsubscribe()
        deviceToAppSubscription = null
        // Deferred release: state is torn down and the callback runs at once, without touching the
        // device.
        if (skipDeviceRelease) {
            RingDataLogger.appendEvent(
                "HEART_MONITOR_STOP",
                mapOf("deviceRelease" to "deferred"),
            )
            emitSnapshot(HeartMonitorPhase.Idle, null)
            onDeviceReleased?.invoke()
            return
        }
        device.releaseExclusiveModes(logReview = "heart_monitor_stop", onDeviceReleased = onDeviceReleased)
        RingDataLogger.appendEvent("HEART_MONITOR_STOP", emptyMap())
        emitSnapshot(HeartMonitorPhase.Idle, null)
    }

    /**
     * Запрос истории пульса из кольца; в [onDone] — код ответа.
     */
    fun syncHeartHistory(onDone: ((Int) -> Unit)? = null) {
        // Works whether or not monitoring is running. The response is logged, and only its code is
        // passed on, through a handler post.
        device.healthHistoryData(SdkDataTypes.healthHistoryHeart) { response ->
            RingDataLogger.writeHealthHistoryResponse(
                dataType = SdkDataTypes.healthHistoryHeart,
                code = response.code,
                ratio = response.ratio,
                resultMap = response.data,
            )
            handler.post { onDone?.invoke(response.code) }
        }
    }

    /** Сохранить интервал авто-полла и перезапустить текущий таймер, если мониторинг активен. */
    fun applyPollIntervalSec(seconds: Int): Int {
        // Returns whatever value the preferences report as applied. Only timers that are idle are
        // re-armed with the new interval; a cycle already running picks it up when finishCycle
        // computes the next delay.
        val applied = preferences.setHeartPollIntervalSec(seconds)
        if (monitoring && !inFlight) {
            if (streamWatchRunnable != null) {
                scheduleStreamWatch(immediate = false)
            } else if (measureRunnable != null) {
                scheduleMeasure(immediate = false)
            }
        }
        return applied
    }

    fun currentPollIntervalSec(): Int = preferences.getHeartPollIntervalSec()

    private fun measureIntervalMs(): Long = preferences.getHeartPollIntervalMs()

    /**
     * Keeps at most one retry loop, which re-posts itself every 5 s until the connection is ready
     * or monitoring stops. Once ready, it clears itself, releases device modes and restarts
     * polling.
     */
    private fun scheduleConnectionWait() {
        if (connectionWaitRunnable != null) return
        val waitRunnable = object : Runnable {
            override fun run() {
                if (!monitoring) {
                    connectionWaitRunnable = null
                    return
                }
                if (connection.isReady) {
                    connectionWaitRunnable = null
                    device.releaseExclusiveModes(logReview = "heart_monitor_wait_ready") {
                        handler.post { beginActivePolling() }
                    }
                } else {
                    emitSnapshot(HeartMonitorPhase.Disconnected, null)
                    markSportStreamLost()
                    handler.postDelayed(this, CONNECTION_WAIT_RETRY_MS)
                }
            }
        }
        connectionWaitRunnable = waitRunnable
        handler.postDelayed(waitRunnable, CONNECTION_WAIT_RETRY_MS)
    }

    /**
     * A healthy stream takes priority over polling. Otherwise the watchdog and any earlier poll
     * are cancelled, so exactly one poll timer is pending, with a delay of zero when immediate is
     * set.
     */
    private fun scheduleMeasure(immediate: Boolean) {
        if (isSportStreamHealthy()) {
            enterSportStreamMode("sport_stream_active_skip_poll")
            return
        }
        cancelStreamWatch()
        cancelScheduledMeasure()
        val now = System.currentTimeMillis()
        val intervalMs = measureIntervalMs()
        val whenMs = if (immediate) now else now + intervalMs
        nextRequestAtMs = whenMs
        val delay = (whenMs - now).coerceAtLeast(0L)
        val runnable = Runnable {
            if (!monitoring) return@Runnable
            if (!connection.isReady) {
                emitSnapshot(HeartMonitorPhase.Disconnected, null)
                scheduleConnectionWait()
                return@Runnable
            }
            startOneMeasurement()
        }
        measureRunnable = runnable
        handler.postDelayed(runnable, delay)
        emitSnapshot(
            if (inFlight) HeartMonitorPhase.Waiting else HeartMonitorPhase.Waiting,
            null,
        )
    }

    /**
     * Repeats the stream and connection checks, because conditions may have changed while the poll
     * timer was waiting.
     */
    private fun startOneMeasurement() {
        if (inFlight) return
        if (isSportStreamHealthy()) {
            enterSportStreamMode("sport_stream_active_skip_poll")
            return
        }
        if (!connection.isReady) {
            scheduleConnectionWait()
            return
        }
        // Counters reset and the generation advances before the request goes out, so the ack, the
        // timeout and the samples all bind to this cycle's token.
        inFlight = true
        cycleSampleCount = 0
        cycleLastSample = null
        generation++
        val gen = generation
        cycleStartedAt = System.currentTimeMillis()
        emitSnapshot(HeartMonitorPhase.Requesting, null)
        RingDataLogger.appendEvent(
            "HEART_CYCLE_START",
            mapOf(
                "token" to gen,
                "intervalSec" to preferences.getHeartPollIntervalSec(),
                "intervalMs" to measureIntervalMs(),
            ),
        )
        device.appStartMeasurement(1, 0) { response ->
            handler.post {
                if (!monitoring || gen != generation) return@post
                RingDataLogger.appendEvent(
                    "HEART_CYCLE_START_ACK",
                    mapOf("code" to response.code, "token" to gen),
                )
                // A non-zero ack ends the cycle at once; a zero ack leaves it waiting for samples
                // or a result event.
                if (response.code != 0) {
                    finishCycle("start_failed_${response.code}")
                } else {
                    emitSnapshot(HeartMonitorPhase.Waiting, null)
                }
            }
        }
        cancelTimeout()
        val runnable = Runnable {
            if (!monitoring || gen != generation) return@Runnable
            RingDataLogger.appendEvent(
                "HEART_CYCLE_TIMEOUT",
                mapOf(
                    "token" to gen,
                    "elapsedMs" to (System.currentTimeMillis() - cycleStartedAt),
                    "sampleCount" to cycleSampleCount,
                ),
            )
            emitSnapshot(HeartMonitorPhase.NoResponse, null)
            // If samples arrived, the timeout just closes the cycle; with none, it tries the
            // one-shot read first.
            if (cycleSampleCount > 0) {
                finishCycle("timeout_with_samples")
            } else {
                fallbackReadOnce(gen, "timeout")
            }
        }
        timeoutRunnable = runnable
        handler.postDelayed(runnable, responseTimeoutMs)
    }

    /**
     * Samples that come after the cycle has ended, or that belong to an old generation, are
     * dropped; accepted ones raise the count and become the summary candidate.
     */
    private fun deliverCycleSample(sample: HeartRateSample, gen: Int) {
        if (!monitoring || gen != generation || !inFlight) return
        cycleSampleCount++
        cycleLastSample = sample
        RingDataLogger.appendEvent(
            "HEART_CYCLE_REAL",
            mapOf(
                "bpm" to sample.bpm,
                "source" to sample.source,
                "elapsedMs" to (System.currentTimeMillis() - cycleStartedAt),
                "sampleCount" to cycleSampleCount,
            ),
        )
        listener.onSample(sample)
        emitSnapshot(HeartMonitorPhase.Received, null)
    }

    /**
     * Races the one-shot read against a 5 s guard, and whichever finishes first ends the cycle. A
     * read bpm is used only when the cycle has no samples, so it never replaces real-time
     * readings.
     */
    private fun fallbackReadOnce(gen: Int, reason: String) {
        cancelFallbackTimeout()
        val fallbackTimeout = Runnable {
            if (!monitoring || gen != generation || !inFlight) return@Runnable
            RingDataLogger.appendEvent(
                "HEART_CYCLE_FALLBACK_TIMEOUT",
                mapOf(
                    "reason" to reason,
                    "elapsedMs" to (System.currentTimeMillis() - cycleStartedAt),
                    "sampleCount" to cycleSampleCount,
                ),
            )
            finishCycle(
                if (cycleSampleCount > 0) {
                    "fallback_timeout_with_samples"
                } else {
                    "fallback_timeout_$reason"
                },
            )
        }
        fallbackTimeoutRunnable = fallbackTimeout
        handler.postDelayed(fallbackTimeout, FALLBACK_RESPONSE_TIMEOUT_MS)
        device.getAllRealData { response ->
            handler.post {
                if (!monitoring || gen != generation) return@post
                cancelFallbackTimeout()
                val bpm = HeartRateParser.extractBpm(response.data)
                RingDataLogger.appendEvent(
                    "HEART_CYCLE_FALLBACK",
                    mapOf(
                        "reason" to reason,
                        "code" to response.code,
                        "bpm" to bpm,
                        "elapsedMs" to (System.currentTimeMillis() - cycleStartedAt),
                    ),
                )
                if (bpm != null && cycleSampleCount == 0) {
                    deliverCycleSample(
                        HeartRateSample(System.currentTimeMillis(), bpm, "getAllRealDataFromDevice"),
                        gen,
                    )
                }
                // The outcome is fallback_ok whenever the read or earlier samples gave a value,
                // and no_bpm_ followed by the reason otherwise.
                finishCycle(
                    if (bpm == null && cycleSampleCount <= 0) {
                        "no_bpm_$reason"
                    } else {
                        "fallback_ok"
                    },
                )
            }
        }
    }

    /**
     * Runs once per cycle, because later calls see inFlight cleared and return. After reporting,
     * it either returns to stream mode or arms the next poll after the interval minus the time
     * already spent: with a 30000 ms interval, a 12000 ms cycle waits 18000 ms and a 27000 ms
     * cycle waits the 5000 ms minimum.
     */
    private fun finishCycle(outcome: String) {
        if (!inFlight) return
        cancelTimeout()
        cancelFallbackTimeout()
        inFlight = false
        val elapsed = System.currentTimeMillis() - cycleStartedAt
        val summary = cycleLastSample
        RingDataLogger.appendEvent(
            "HEART_CYCLE_END",
            mapOf(
                "outcome" to outcome,
                "bpm" to summary?.bpm,
                "elapsedMs" to elapsed,
                "sampleCount" to cycleSampleCount,
            ),
        )
        listener.onCycleComplete(summary)
        cycleSampleCount = 0
        cycleLastSample = null
        if (!monitoring) return
        if (isSportStreamHealthy()) {
            scheduleStreamWatch(immediate = false)
            emitSnapshot(HeartMonitorPhase.Received, null)
            return
        }
        val delay = (measureIntervalMs() - elapsed).coerceAtLeast(MIN_GAP_BETWEEN_CYCLES_MS)
        nextRequestAtMs = System.currentTimeMillis() + delay
        cancelScheduledMeasure()
        val runnable = Runnable {
            if (!monitoring) return@Runnable
            if (!connection.isReady) {
                scheduleConnectionWait()
                return@Runnable
            }
            // startOneMeasurement is called directly, and it checks stream health itself before
            // starting a new cycle.
            startOneMeasurement()
        }
        measureRunnable = runnable
        handler.postDelayed(runnable, delay)
        emitSnapshot(HeartMonitorPhase.Waiting, null)
    }

    /**
     * Each cancel helper removes the pending runnable and clears its field, so a non-null field
     * means that timer is still armed; resumeAfterReconnect and applyPollIntervalSec rely on this.
     */
    private fun cancelTimeout() {
        timeoutRunnable?.let(handler::removeCallbacks)
        timeoutRunnable = null
    }

    private fun cancelFallbackTimeout() {
        fallbackTimeoutRunnable?.let(handler::removeCallbacks)
        fallbackTimeoutRunnable = null
    }

    private fun cancelScheduledMeasure() {
        measureRunnable?.let(handler::removeCallbacks)
        measureRunnable = null
    }

    private fun cancelStreamWatch() {
        streamWatchRunnable?.let(handler::removeCallbacks)
        streamWatchRunnable = null
    }

    private fun cancelConnectionWait() {
        connectionWaitRunnable?.let(handler::removeCallbacks)
        connectionWaitRunnable = null
    }

    /**
     * Each snapshot reads the live monitoring, inFlight, nextRequestAtMs and interval values, so
     * they reflect the state at the moment it is sent.
     */
    private fun emitSnapshot(phase: HeartMonitorPhase, detail: String?) {
        listener.onSnapshot(
            HeartMonitorSnapshot(
                monitoring = monitoring,
                phase = phase,
                nextRequestAtMs = nextRequestAtMs,
                inFlight = inFlight,
                pollIntervalSec = preferences.getHeartPollIntervalSec(),
                message = detail,
            ),
        )
    }

    /** Типы Real_*, пульс из которых принимается и вне цикла измерения. */
    private fun isSportHeartDataType(dataType: Int): Boolean =
        dataType == SdkDataTypes.realUploadHeart ||
            dataType == 1539 ||
            dataType == 1549 ||
            dataType == 1536

    /**
     * Labels the sample source by data type; types without a named label are shown by their
     * hexadecimal code.
     */
    private fun realSourceLabel(dataType: Int): String = when (dataType) {
        SdkDataTypes.realUploadHeart -> "Real_UploadHeart"
        1539 -> "Real_UploadBlood"
        1549 -> "Real_UploadOGA"
        else -> "Real_0x${dataType.toString(16)}"
    }
}
