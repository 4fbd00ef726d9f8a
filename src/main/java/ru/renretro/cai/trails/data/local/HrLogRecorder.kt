/*
 * Writes heart-rate readings as CSV rows under the app's private files folder, one file per
 * session. startSession opens a fresh timestamped file with a header row, appendIfActive adds a
 * row only while that file is open, and stopSession closes it and returns it. Two StateFlows
 * publish the row count and whether a session is open. resolveSafeFile looks up a stored file by
 * name.
 */
package ru.renretro.cai.trails.data.local

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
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
 * Пишет dev-логи HR в `filesDir/dev_hr_logs/`.
 *
 * Методы start/stop/append сами ставят [lock] — вызывайте напрямую без обёрток synchronized(lock)
 */
@Singleton
class HrLogRecorder @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val lock = Any()

    private var writer: BufferedWriter? = null
    private var currentFile: File? = null
    private val linesWritten = AtomicInteger(0)

    private val _linesWrittenFlow = MutableStateFlow(0)
    private val _sessionActiveFlow = MutableStateFlow(false)
    private val isoUtc = DateTimeFormatter.ISO_INSTANT.withZone(ZoneOffset.UTC)

    val linesWrittenFlow: StateFlow<Int> = _linesWrittenFlow.asStateFlow()
    val sessionActiveFlow: StateFlow<Boolean> = _sessionActiveFlow.asStateFlow()

    fun isActive(): Boolean = synchronized(lock) { writer != null }

    fun currentFileOrNull(): File? = synchronized(lock) { currentFile }

    @Throws(IOException::class)
    fun startSession(): File = synchronized(lock) {
        // Any open session is closed first, so only one file is written at a time.
        closeLocked()
        val dir = File(context.filesDir, DIR_NAME).apply { mkdirs() }
        // Names have one-second resolution and the stream truncates, so two starts within one
        // second overwrite the same file.
        val name = "hr_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.csv"
        val file = File(dir, name)

        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file, false), Charsets.UTF_8))
        writer!!.append("epoch_ms,iso_utc,bpm,sensor_type,sensor_name\n")
        writer!!.flush()
        currentFile = file
        linesWritten.set(0)
        _linesWrittenFlow.value = 0
        _sessionActiveFlow.value = true

        file
    }

    fun appendIfActive(bpm: Int, sensorType: String, sensorName: String?) = synchronized(lock) {
        val w = writer ?: return@synchronized

        val epochMs = System.currentTimeMillis()
        val iso = isoUtc.format(Instant.ofEpochMilli(epochMs))
        // Commas become semicolons and newlines in the name become spaces, which keeps each row on
        // one line with five fields; a null name leaves the last field empty.
        val name = (sensorName ?: "").replace(',', ';').replace('\n', ' ')
        val type = sensorType.replace(',', ';')

        w.append("$epochMs,$iso,$bpm,$type,$name\n")
        // Flushing each row keeps the file complete up to the last reading if the process stops.
        w.flush()
        _linesWrittenFlow.value = linesWritten.incrementAndGet()
    }

    /**
     * Закрывает файл и возвращает его.
     * Если сессия не шла — `null`.
     */
    fun stopSession(): File? = synchronized(lock) {
        val out = currentFile
        closeLocked()
        out
    }

    private fun closeLocked() {
        // Flush and close errors are swallowed so the fields and flows below are still reset.
        runCatching { writer?.flush() }
        runCatching { writer?.close() }
        writer = null
        currentFile = null
        _sessionActiveFlow.value = false
        linesWritten.set(0)
        _linesWrittenFlow.value = 0
    }

    companion object {
        const val DIR_NAME = "dev_hr_logs"

        /** Возвращает файл из этой папки только если [fileName] не пытается выйти за пределы `dev_hr_logs/`. */
        fun resolveSafeFile(context: Context, fileName: String): File? {
            val name = fileName.trim()
            // Separators and ".." are rejected up front, so only a plain file name reaches the
            // path check.
            if (name.isEmpty() || name.contains("..") || name.contains('/') || name.contains('\\')) return null

            val base = File(context.filesDir, DIR_NAME).canonicalFile
            val target = File(base, name).canonicalFile
            // Canonical paths resolve symlinks before the prefix check, and a directory or a
            // missing file also yields null.
            if (!target.path.startsWith(base.path)) return null

            return target.takeIf { it.isFile }
        }
    }
}
