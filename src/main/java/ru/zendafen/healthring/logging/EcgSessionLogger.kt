/*
 * Records one ECG measurement session into its own directory, writing events, status updates,
 * sampled ECG batches, RR-interval data, a calculation request body, API exchanges and failures to
 * JSON, JSONL or text files. Most writes go to a single background thread through enqueue, which
 * counts unfinished tasks so that awaitIdle can wait for the queue to drain. start creates the
 * directory and the logger, then writes an empty request body synchronously. zip waits for pending
 * writes and then packs the directory into a sibling archive. ensureSessionZipFiles rebuilds the
 * archive for each session directory whose archive is missing or older than the directory.
 */
package ru.zendafen.healthring.logging

import android.content.Context

import com.google.gson.GsonBuilder

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import ru.zendafen.healthring.ecg.EcgCalculationRequest

class EcgSessionLogger private constructor(
    private val sessionDir: File,
    private val sessionId: String,
) {
    /**
     * Pretty-printed output, used for files that each call overwrites as a whole JSON document.
     */
    private val gson = GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create()
    /** Compact, so each .jsonl record stays on one line. */
    private val lineGson = GsonBuilder().disableHtmlEscaping().create()
    /**
     * A single thread runs tasks in submission order, so appends to one .jsonl file never
     * interleave, and for overwritten files the last queued write wins.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Incremented before submission and decremented in enqueue's finally block, so it counts both
     * queued and running tasks.
     */
    private val pendingWrites = AtomicInteger(0)
    /**
     * Starts at 0, so the first throttled request always passes, because now minus 0 exceeds the 3
     * s window.
     */
    @Volatile private var lastPostmanWriteAt = 0L
    /**
     * Updated on the caller's thread, not on the executor.
     */
    private var ecgBatchIndex = 0

    companion object {
        private const val POSTMAN_WRITE_THROTTLE_MS = 3_000L

        fun start(context: Context): EcgSessionLogger {
            // A local timestamp followed by 8 UUID characters, so sessions started in the same
            // second still get distinct directories.
            val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val sid = UUID.randomUUID().toString().take(8)
            val dir = File(RingDataLogger.getLogsDir(context), "ecg_sessions/${ts}_$sid").apply { mkdirs() }
            val logger = EcgSessionLogger(dir, sid)
            // This event is only queued, while the request body below is written synchronously, so
            // that file exists as soon as start returns.
            logger.event("session_created", mapOf("sessionId" to sid, "dir" to dir.absolutePath))
            // Создаём postman_rr_request.json сразу при старте сессии.
            logger.writePostmanRrRequest(emptyList(), age = null, async = false)
            return logger
        }

        fun ensureSessionZipFiles(context: Context) {
            val root = File(RingDataLogger.getLogsDir(context), "ecg_sessions")
            val sessions = root.listFiles()?.filter(File::isDirectory).orEmpty()
            for (dir in sessions) {
                val zip = File(root, "${dir.name}.zip")
                // Skips a session whose archive exists and was modified no earlier than its
                // directory.
                if (zip.isFile && zip.lastModified() >= dir.lastModified()) continue
                // An I/O error is swallowed for that session only, and the loop moves on to the
                // next directory.
                runCatching {
                    ZipOutputStream(zip.outputStream()).use { out ->
                        dir.walkTopDown().filter { it.isFile }.forEach { file ->
                            val entryName = dir.toPath().relativize(file.toPath()).toString().replace('\\', '/')
                            // Entry names are relative to the session directory and use forward
                            // slashes, so the archive has no parent-path prefix.
                            out.putNextEntry(ZipEntry(entryName))
                            file.inputStream().use { inp -> inp.copyTo(out) }
                            out.closeEntry()
                        }
                    }
                }
            }
        }

        /**
         * A new formatter is built on each call, so no formatter instance is shared between caller
         * threads and the executor.
         */
        private fun utcIsoNow(): String {
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            fmt.timeZone = TimeZone.getTimeZone("UTC")
            return fmt.format(Date())
        }
    }

    /**
     * The payload map is serialized only when the task runs, so changes made to a mutable map
     * before then show up in the record.
     */
    fun event(name: String, payload: Map<String, Any?> = emptyMap()) {
        enqueue {
            appendJsonLineSync(
                "session_events.jsonl",
                mapOf("ts" to utcIsoNow(), "event" to name, "payload" to payload),
            )
        }
    }

    fun status(payload: Map<String, Any?>) {
        enqueue {
            appendJsonLineSync("status_stream.jsonl", mapOf("ts" to utcIsoNow(), "payload" to payload))
        }
    }

    fun ecgBatch(values: List<Int>, dataType: Int) {
        ecgBatchIndex += 1
        // Only every fifth call is kept: calls 1–4 return here and call 5 is queued. The record
        // holds the full count but only the first 80 values.
        if (ecgBatchIndex % 5 != 0) return
        enqueue {
            appendJsonLineSync(
                "ecg_stream_sample.jsonl",
                mapOf(
                    "ts" to utcIsoNow(),
                    "dataType" to dataType,
                    "count" to values.size,
                    "sample" to values.take(80),
                ),
            )
        }
    }

    /** Пишет rr_intervals.json с метаданными длительности. */
    fun writeRrIntervals(rr: List<Int>, durationMs: Long) {
        // The copy is taken on the caller's thread, so later changes to the caller's list do not
        // affect what is written.
        val rrSnapshot = rr.toList()
        enqueue {
            val payload = rrMeta(rrSnapshot, durationMs)
            File(sessionDir, "rr_intervals.json").writeText(gson.toJson(payload), Charsets.UTF_8)
        }
    }

    fun writeSessionSummary(rr: List<Int>, durationMs: Long, status: String, reason: String? = null) {
        val rrSnapshot = rr.toList()
        enqueue {
            writeSessionSummarySync(rrSnapshot, durationMs, status, reason)
        }
    }

    fun requestPostmanRrRequestWrite(rr: List<Int>, age: Int? = null, filtration: Boolean = true) {
        val now = System.currentTimeMillis()
        // For example, after a write at t, calls at t+1000 ms are dropped and a call at t+3000 ms
        // passes. Dropped calls are not retried, so the file holds the last accepted list.
        if (now - lastPostmanWriteAt < POSTMAN_WRITE_THROTTLE_MS) return
        lastPostmanWriteAt = now
        writePostmanRrRequest(rr, age, filtration, async = true)
    }

    /**
     * Пишет body EcgCalculationRequest в postman_rr_request.json.
     */
    fun writePostmanRrRequest(
        rr: List<Int>,
        age: Int? = null,
        filtration: Boolean = true,
        async: Boolean = true,
    ): File {
        val rrSnapshot = rr.toList()
        val request = EcgCalculationRequest(
            age = age,
            filtration = filtration,
            rrIntervals = rrSnapshot,
        )
        // When async is true, the returned file may not yet contain this body.
        val file = postmanRrRequestFile()
        if (async) {
            enqueue {
                file.writeText(gson.toJson(request), Charsets.UTF_8)
            }
        } else {
            file.writeText(gson.toJson(request), Charsets.UTF_8)
        }
        return file
    }

    fun postmanRrRequestFile(): File = File(sessionDir, "postman_rr_request.json")

    /** Сырые API request/response. */
    fun apiRequest(bodyWithoutToken: Any, url: String, headerName: String) {
        enqueue {
            File(sessionDir, "api_request.json").writeText(
                gson.toJson(
                    mapOf(
                        "ts" to utcIsoNow(),
                        "url" to url,
                        "headerName" to headerName,
                        "body" to bodyWithoutToken,
                    ),
                ),
                Charsets.UTF_8,
            )
        }
    }

    fun apiResponse(code: Int, body: String) {
        enqueue {
            File(sessionDir, "api_response.json").writeText(
                gson.toJson(mapOf("ts" to utcIsoNow(), "code" to code, "body" to body)),
                Charsets.UTF_8,
            )
        }
    }

    fun failure(reason: String, payload: Map<String, Any?> = emptyMap()) {
        enqueue {
            File(sessionDir, "failure.txt").writeText(
                "ts=${utcIsoNow()}\nreason=$reason\n${gson.toJson(payload)}",
                Charsets.UTF_8,
            )
        }
        // failure.txt is overwritten with the latest failure only, while the event line is
        // appended, so every failure stays in session_events.jsonl. Both tasks share one queue, so
        // the file write happens first.
        event("failure", mapOf("reason" to reason, "details" to payload))
    }

    /** ZIP — только после сброса очереди фоновых записей. */
    fun zip(): File {
        // awaitIdle gives up after its timeout, so writes still pending after 2 s may be missing
        // from the archive.
        awaitIdle()
        return zipSync()
    }

    fun zipAsync() {
        // Queued behind earlier writes, so the archive includes them without blocking the caller.
        // Any error is swallowed by enqueue.
        enqueue { zipSync() }
    }

    fun dir(): File = sessionDir

    fun awaitIdle(timeoutMs: Long = 2_000) {
        val deadline = System.currentTimeMillis() + timeoutMs
        // Polls every 20 ms and returns either when the count reaches zero or when the deadline
        // passes, without saying which.
        while (pendingWrites.get() > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20L)
        }
    }

    private fun enqueue(block: () -> Unit) {
        pendingWrites.incrementAndGet()
        executor.execute {
            // Exceptions are discarded, so one failing write does not affect later tasks. The
            // finally block still decrements the counter, so awaitIdle is not held up by failures.
            try {
                block()
            } catch (_: Exception) {
            } finally {
                pendingWrites.decrementAndGet()
            }
        }
    }

    private fun zipSync(): File {
        // Uses the same sibling path and name that ensureSessionZipFiles checks.
        val zip = File(sessionDir.parentFile, "${sessionDir.name}.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            sessionDir.walkTopDown().filter { it.isFile }.forEach { file ->
                val entryName = sessionDir.toPath().relativize(file.toPath()).toString().replace('\\', '/')
                out.putNextEntry(ZipEntry(entryName))
                file.inputStream().use { inp -> inp.copyTo(out) }
                out.closeEntry()
            }
        }
        return zip
    }

    private fun rrMeta(rr: List<Int>, durationMs: Long): Map<String, Any?> {
        // For an empty list, min and max are null and the NaN average becomes null. For example,
        // rr [800, 1000] with durationMs 90000 gives min 800, max 1000, avg 900.0, 90.0 seconds
        // and 1.5 minutes.
        val minRr = rr.minOrNull()
        val maxRr = rr.maxOrNull()
        val avgRr = rr.average().takeIf { !it.isNaN() }
        return mapOf(
            "sessionId" to sessionId,
            "durationMs" to durationMs,
            "durationSeconds" to durationMs / 1000.0,
            "durationMinutes" to durationMs / 60000.0,
            "count" to rr.size,
            "min" to minRr,
            "max" to maxRr,
            "avg" to avgRr,
            "rr_intervals" to rr,
        )
    }

    /**
     * Computes the same statistics as rrMeta under rr-prefixed keys, and names the RR and request
     * files instead of embedding their contents.
     */
    private fun writeSessionSummarySync(rr: List<Int>, durationMs: Long, status: String, reason: String?) {
        val minRr = rr.minOrNull()
        val maxRr = rr.maxOrNull()
        val avgRr = rr.average().takeIf { !it.isNaN() }
        val summary = mapOf(
            "sessionId" to sessionId,
            "status" to status,
            "reason" to reason,
            "finishedAt" to utcIsoNow(),
            "durationMs" to durationMs,
            "durationSeconds" to durationMs / 1000.0,
            "durationMinutes" to durationMs / 60000.0,
            "rrCount" to rr.size,
            "rrMin" to minRr,
            "rrMax" to maxRr,
            "rrAvg" to avgRr,
            "postmanFile" to postmanRrRequestFile().name,
            "rrFile" to "rr_intervals.json",
        )
        File(sessionDir, "session_summary.json").writeText(gson.toJson(summary), Charsets.UTF_8)
    }

    private fun appendJsonLineSync(fileName: String, value: Any?) {
        // Opened in append mode, and each record is one compact line followed by a newline.
        FileOutputStream(File(sessionDir, fileName), true).use { out ->
            out.write((lineGson.toJson(value) + "\n").toByteArray(Charsets.UTF_8))
        }
    }
}
