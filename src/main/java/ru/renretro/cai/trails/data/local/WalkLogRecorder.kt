/*
 * Records walk sessions as CSV files under the app's dev_walk_logs directory, one new file per
 * session with a ten-column header. startSession opens the file; the append methods write one row
 * each while a writer is open and silently do nothing otherwise; stopSession closes it and returns
 * the file. Every public method runs under one lock, and closing resets the row counter and both
 * flows that observers read. The companion lookup maps a bare file name back to an existing log
 * file.
 */
package ru.renretro.cai.trails.data.local

import android.content.Context
import android.location.Location
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Пишет CSV: заголовок на старте сессии (новый файл на каждую сессию),
 * строки на каждое переданное обновление местоположения.
 */
@Singleton
class WalkLogRecorder @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Guards writer and currentFile; any read or write of them happens inside synchronized(lock).
     */
    private val lock = Any()
    private var writer: BufferedWriter? = null
    private var currentFile: File? = null

    /** Сколько строк данных уже записано в текущую сессию (без заголовка). */
    private val linesWritten = AtomicInteger(0)

    /**
     * Mirrors linesWritten so the UI can observe the row count; it is reset to 0 on start and on
     * close.
     */
    private val _linesWrittenFlow = MutableStateFlow(0)
    val linesWrittenFlow: StateFlow<Int> = _linesWrittenFlow.asStateFlow()

    /** Есть ли открытый файл сессии. */
    private val _sessionActiveFlow = MutableStateFlow(false)
    val sessionActiveFlow: StateFlow<Boolean> = _sessionActiveFlow.asStateFlow()

    /**
     * Produces the iso_utc column from epoch milliseconds, ending in Z.
     */
    private val isoUtc = DateTimeFormatter.ISO_INSTANT.withZone(ZoneOffset.UTC)

    fun isActive(): Boolean = synchronized(lock) { writer != null }

    fun currentFileOrNull(): File? = synchronized(lock) { currentFile }

    /**
     * Ends any open session first, so calling it twice simply rotates to a new file.
     */
    fun startSession(): File {
        synchronized(lock) {
            closeLocked()
            val dir = File(context.filesDir, DIR_NAME).apply { mkdirs() }
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val file = File(dir, "walk_$stamp.csv")
            // Passing false truncates a file that already has the same name instead of appending
            // to it.
            val w = BufferedWriter(OutputStreamWriter(FileOutputStream(file, false), Charsets.UTF_8))
            writer = w
            w.appendLine(
                "epoch_ms,iso_utc,lat,lon,accuracy_m,altitude_m,speed_mps,bearing_deg,provider,bpm"
            )
            // Flushed immediately so the header is on disk even if no rows follow.
            w.flush()
            currentFile = file
            linesWritten.set(0)
            _linesWrittenFlow.value = 0
            _sessionActiveFlow.value = true
            return file
        }
    }

    /**
     * Each row is flushed right away, so the file is readable while the session is still running.
     */
    fun appendIfActive(location: Location, heartRateBpm: Int? = null) {
        synchronized(lock) {
            val w = writer ?: return
            appendLocationLine(w, location, providerPrefix = "real", heartRateBpm = heartRateBpm)
            w.flush()
            _linesWrittenFlow.value = linesWritten.incrementAndGet()
        }
    }

    /** Синтетические точки для проверки без трогания GPS-стека. */
    fun appendSynthetic(lat: Double, lon: Double, provider: String = "test_walk", heartRateBpm: Int? = null) {
        synchronized(lock) {
            val w = writer ?: return
            val now = System.currentTimeMillis()
            val iso = isoUtc.format(Instant.ofEpochMilli(now))
            // Commas would split the CSV column, so they become semicolons; e.g. provider "a,b"
            // gives "auto:a;b".
            val prov = "auto:$provider".replace(',', ';')
            val bpm = heartRateBpm?.toString().orEmpty()
            // Latitude and longitude use %.7f, so 55.7558 becomes 55.7558000; the four empty
            // fields keep the row at ten columns.
            w.appendLine(
                "$now,$iso,${String.format(Locale.US, "%.7f", lat)},${String.format(Locale.US, "%.7f", lon)},,,,,$prov,$bpm"
            )
            w.flush()
            _linesWrittenFlow.value = linesWritten.incrementAndGet()
        }
    }

    /**
     * Rewrites the given fix with its own original time but tags the provider as "auto".
     */
    fun appendAutoDuplicateFromLast(last: Location, heartRateBpm: Int? = null) {
        synchronized(lock) {
            val w = writer ?: return
            appendLocationLine(w, last, providerPrefix = "auto", heartRateBpm = heartRateBpm)
            w.flush()
            _linesWrittenFlow.value = linesWritten.incrementAndGet()
        }
    }

    /**
     * Captures the file before closeLocked clears it; returns null if no session was open.
     */
    fun stopSession(): File? {
        synchronized(lock) {
            val f = currentFile
            closeLocked()
            return f
        }
    }

    /**
     * Caller must hold lock. Flush or close errors are swallowed, and state is reset either way.
     */
    private fun closeLocked() {
        runCatching {
            writer?.flush()
            writer?.close()
        }
        writer = null
        currentFile = null
        _sessionActiveFlow.value = false
        linesWritten.set(0)
        _linesWrittenFlow.value = 0
    }

    private fun appendLocationLine(
        w: BufferedWriter,
        location: Location,
        providerPrefix: String,
        heartRateBpm: Int? = null
    ) {
        // Uses the fix's own timestamp rather than the wall clock used for synthetic rows.
        val time = location.time
        val iso = isoUtc.format(Instant.ofEpochMilli(time))
        val lat = String.format(Locale.US, "%.7f", location.latitude)
        val lon = String.format(Locale.US, "%.7f", location.longitude)
        // Each optional field is written only when the fix reports it; otherwise it stays empty so
        // the column count is unchanged.
        val acc = if (location.hasAccuracy()) {
            String.format(Locale.US, "%.1f", location.accuracy)
        } else {
            ""
        }
        val alt = if (location.hasAltitude()) {
            String.format(Locale.US, "%.1f", location.altitude)
        } else {
            ""
        }
        val spd = if (location.hasSpeed()) {
            String.format(Locale.US, "%.2f", location.speed)
        } else {
            ""
        }
        val brg = if (location.hasBearing()) {
            String.format(Locale.US, "%.1f", location.bearing)
        } else {
            ""
        }
        // A null provider becomes empty, giving "real:" or "auto:".
        val rawProv = location.provider.orEmpty().replace(',', ';')
        val prov = "$providerPrefix:$rawProv"

        val bpm = heartRateBpm?.toString().orEmpty()

        w.appendLine("$time,$iso,$lat,$lon,$acc,$alt,$spd,$brg,$prov,$bpm")
    }

    companion object {
        const val DIR_NAME = "dev_walk_logs"

        /**
         * Returns the named file only when it exists as a regular file inside the log directory;
         * otherwise returns null.
         */
        fun resolveSafeFile(context: Context, fileName: String): File? {
            val safe = fileName.trim()
            if (safe.isEmpty() || safe.contains("..") || safe.contains('/') || safe.contains('\\')) {
                return null
            }
            val root = File(context.filesDir, DIR_NAME).canonicalFile
            val f = File(root, safe).canonicalFile
            // Compares canonical paths, so a name that resolves outside the log root is refused.
            if (!f.path.startsWith(root.path)) return null
            return f.takeIf { it.isFile }
        }
    }
}
