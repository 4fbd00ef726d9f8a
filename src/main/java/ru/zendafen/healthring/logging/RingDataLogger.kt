/*
 * Records ring SDK data as files under the app's external files directory, or internal storage
 * when that is missing. When traffic logging is on in preferences, data goes to a per-session
 * JSONL traffic log; otherwise events go to events.jsonl. Health history responses get one JSON
 * file per call, and raw bytes get .bin/.meta.json pairs. All file writes run on one single-thread
 * executor, so queued entries are written in submission order and never concurrently. The
 * application context and the current session file are held in atomic references shared by every
 * method. init or setTrafficLogEnabled must run first: methods that call context() throw without
 * it, and logTraffic silently does nothing.
 */
package ru.zendafen.healthring.logging

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import ru.zendafen.healthring.prefs.RingLoggingPreferences

/**
 * Пишет данные из SDK (JSONL + сырые байты) в папку приложения.
 */
object RingDataLogger {

    /**
     * Tasks run one at a time in submission order. Every task swallows its exceptions, so a failed
     * write drops only that entry.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * HTML escaping is off, so characters such as < > = & stay literal in the logged JSON.
     */
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val prettyGson: Gson = GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create()

    /**
     * init fills this only once, via compareAndSet, but setTrafficLogEnabled overwrites it on
     * every call.
     */
    private val appContext = AtomicReference<Context>()
    // Текущая сессия трафика после включения логирования.
    private val trafficSessionFile = AtomicReference<File?>(null)

    fun init(context: Context) {
        val app = context.applicationContext
        appContext.compareAndSet(null, app)
        // Restoring here lets logging continue in the previous session's file after a process
        // restart.
        if (RingLoggingPreferences(app).isTrafficLogEnabled()) {
            restoreTrafficSession(app)
        }
    }

    fun isTrafficLogEnabled(): Boolean {
        val ctx = appContext.get() ?: return false
        return RingLoggingPreferences(ctx).isTrafficLogEnabled()
    }

    fun setTrafficLogEnabled(context: Context, enabled: Boolean) {
        val app = context.applicationContext
        appContext.set(app)
        val prefs = RingLoggingPreferences(app)
        // The disable event is logged before the preference is cleared, because logTraffic drops
        // everything once the flag is off.
        if (!enabled) logTraffic("EVT", "TRAFFIC_LOG_DISABLED", emptyMap())
        prefs.setTrafficLogEnabled(enabled)
        if (enabled) {
            // Enabling always starts a fresh session file, even if a session file was already
            // active.
            startNewTrafficSession(app)
            logTraffic("EVT", "TRAFFIC_LOG_ENABLED", mapOf("session" to trafficSessionFile.get()?.name))
        } else {
            trafficSessionFile.set(null)
            // The saved name is cleared, so a later restore falls back to the newest
            // session_*.jsonl by modification time.
            prefs.setActiveTrafficSessionName(null)
        }
    }

    /** Корень логов (видно в Файлы → Android/data/<package>/files/HealthRingLogs). */
    fun getLogsDir(context: Context): File {
        // getExternalFilesDir returns null when external storage is unavailable, in which case
        // internal filesDir is used.
        val externalRoot = context.getExternalFilesDir(null)
        val base = externalRoot ?: context.filesDir
        return File(base, "HealthRingLogs").apply { mkdirs() }
    }

    /** Папка трафика с ring. */
    fun getTrafficLogDir(context: Context): File {
        return File(getLogsDir(context), "ring_traffic").apply { mkdirs() }
    }

    fun activeTrafficLogFile(context: Context): File? {
        // The cached file is reused only while it still exists. Otherwise restore runs and may
        // pick a different session file.
        trafficSessionFile.get()?.takeIf { it.isFile }?.let { return it }
        return restoreTrafficSession(context.applicationContext)
    }

    /**
     * Uses binary units with one decimal: 1023 gives "1023 B", 1536 gives "1.5 KB" and 3145728
     * gives "3.0 MB".
     */
    fun formatFileSize(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
    }

    /** zip для отправки. */
    fun zipTrafficLogForShare(context: Context): File? {
        val source = activeTrafficLogFile(context) ?: return null
        if (!source.isFile || source.length() == 0L) return null
        // The archive sits beside the source with the same base name, so session_X.jsonl becomes
        // session_X.zip, replacing any earlier zip.
        val zipFile = File(source.parentFile, "${source.nameWithoutExtension}.zip")
        // This runs on the caller's thread, so lines still queued on the executor may not be in
        // the archive.
        ZipOutputStream(FileOutputStream(zipFile)).use { zos ->
            zos.putNextEntry(ZipEntry(source.name))
            FileInputStream(source).use { it.copyTo(zos) }
            zos.closeEntry()
        }
        return zipFile
    }

    fun logTrafficRequest(operation: String, args: Map<String, Any?> = emptyMap()) {
        logTraffic("REQ", operation, args)
    }

    fun logTrafficResponse(
        operation: String,
        code: Int,
        ratio: Float,
        data: Map<*, *>?,
    ) {
        logTraffic(
            "RESP",
            operation,
            mapOf(
                "code" to code,
                "ratio" to ratio,
                "data" to data?.let { sanitizeMap(it) },
            ),
        )
    }

    fun logTrafficRealData(dataType: Int, data: Map<*, *>?) {
        logTraffic(
            "REAL",
            "dataType_0x${dataType.toString(16)}",
            mapOf(
                "dataType" to dataType,
                "data" to data?.let { sanitizeMap(it) },
            ),
        )
    }

    fun logTraffic(kind: String, operation: String, payload: Map<String, Any?>) {
        // The preference is checked first, then a session file is made to exist on the caller's
        // thread, and only the write itself is queued.
        if (!isTrafficLogEnabled()) return
        val ctx = appContext.get() ?: return
        ensureTrafficSession(ctx)
        appendTrafficLine(kind, operation, payload)
    }

    fun healthHistorySubDirName(dataType: Int): String = when (dataType) {
        1282 -> "Health_HistorySport"
        1284 -> "Health_HistorySleep"
        1286 -> "Health_HistoryHeart"
        1288 -> "Health_HistoryBlood"
        1289 -> "Health_HistoryAll"
        1327 -> "Health_HistoryComprehensiveMeasureData"
        else -> "Health_History_unknown_0x${dataType.toString(16)}"
    }

    fun getHealthHistoryTypeDir(context: Context, dataType: Int): File {
        return File(
            getLogsDir(context),
            "health_history/${healthHistorySubDirName(dataType)}",
        ).apply { mkdirs() }
    }

    /** Ответ на запрос истории. */
    fun writeHealthHistoryResponse(
        dataType: Int,
        code: Int,
        ratio: Float,
        resultMap: Map<*, *>?,
    ) {
        // Throws IllegalStateException before anything is logged if init has not run.
        val ctx = context()
        // The same response also goes into the traffic log as a RESP line when traffic logging is
        // enabled.
        logTrafficResponse("healthHistoryData_0x${dataType.toString(16)}", code, ratio, resultMap)
        executor.execute {
            try {
                val dir = getHealthHistoryTypeDir(ctx, dataType)
                val tsFile = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date())
                // The low 24 bits of nanoTime make a name clash between two responses in the same
                // UTC millisecond unlikely.
                val file = File(dir, "${tsFile}_${System.nanoTime() and 0xffffff}.json")
                val root = mapOf(
                    "ts" to utcIsoNow(),
                    "dataType" to dataType,
                    "dataTypeFolder" to healthHistorySubDirName(dataType),
                    "code" to code,
                    "ratio" to ratio,
                    "data" to resultMap?.let { sanitizeMap(it) },
                )
                file.writeText(gson.toJson(root), Charsets.UTF_8)
            } catch (_: Exception) {
            }
        }
    }

    private fun context(): Context =
        appContext.get() ?: error("RingDataLogger.init not called")

    private fun utcIsoNow(): String {
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe,
        // and this runs on both caller and executor threads.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        fmt.timeZone = TimeZone.getTimeZone("UTC")
        return fmt.format(Date())
    }

    fun appendEvent(source: String, payload: Map<String, Any?>) {
        // With traffic logging on, events go into the session file instead of events.jsonl. Each
        // event lands in exactly one of the two.
        if (isTrafficLogEnabled()) {
            logTraffic("EVT", source, payload)
            return
        }
        val ctx = context()
        executor.execute {
            try {
                writeEventsJsonl(ctx, source, payload)
            } catch (_: Exception) {
            }
        }
    }

    fun sdkMapToPrettyJson(map: Map<*, *>?): String =
        prettyGson.toJson(map?.let { sanitizeMap(it) } ?: mapOf("empty" to true))

    fun appendSdkMap(source: String, map: Map<*, *>?) {
        if (map == null) {
            appendEvent(source, mapOf("empty" to true))
            return
        }
        appendEvent(source, mapOf("data" to sanitizeMap(map)))
    }

    fun writeBinaryWithMeta(baseName: String, bytes: ByteArray?, meta: Map<String, Any?>) {
        val ctx = context()
        executor.execute {
            try {
                val dir = File(getLogsDir(ctx), "binary").apply { mkdirs() }
                // Every character outside letters, digits, dot, underscore and hyphen becomes an
                // underscore, e.g. "hr/raw 1" becomes "hr_raw_1". Reusing a base name overwrites
                // the earlier pair.
                val safeBase = baseName.replace(Regex("[^a-zA-Z0-9._-]"), "_")
                val binFile = File(dir, "$safeBase.bin")
                val metaFile = File(dir, "$safeBase.meta.json")
                // For null bytes, only the meta file is written, with bytesLength 0.
                if (bytes != null) {
                    binFile.writeBytes(bytes)
                }
                metaFile.writeText(gson.toJson(meta + ("bytesLength" to (bytes?.size ?: 0))))
            } catch (_: Exception) {
            }
        }
    }

    /** Последний файл логов для чтения в UI. */
    fun latestLogFile(context: Context): File? {
        // A non-empty active session wins. Otherwise the newest .jsonl or .txt directly in the log
        // root is used (subfolders are not searched), for example events.jsonl.
        activeTrafficLogFile(context)?.takeIf { it.isFile && it.length() > 0L }?.let { return it }

        val root = getLogsDir(context)
        val files = root.listFiles() ?: return null
        return files
            .filter { it.isFile && (it.name.endsWith(".jsonl") || it.name.endsWith(".txt")) }
            .maxByOrNull { it.lastModified() }
    }

    /** Все файлы трафика и прочих логов. */
    fun listAllLogFiles(context: Context): List<File> {
        val root = getLogsDir(context)
        if (!root.isDirectory) return emptyList()
        // Includes every subfolder (ring_traffic, binary, health_history), newest first.
        return root.walkTopDown()
            .filter { it.isFile }
            .sortedByDescending { it.lastModified() }
            .toList()
    }

    fun relativeLogPath(context: Context, file: File): String {
        val root = getLogsDir(context)
        val rootPath = root.absolutePath
        val filePath = file.absolutePath
        // This is a plain string prefix test. For example, <root>/ring_traffic/a.jsonl gives
        // ring_traffic/a.jsonl, and a file outside the root yields just its name.
        return if (filePath.startsWith(rootPath)) {
            filePath.removePrefix(rootPath).trimStart('/', '\\')
        } else {
            file.name
        }
    }

    private fun startNewTrafficSession(context: Context) {
        val dir = getTrafficLogDir(context)
        // The session name uses the device's default time zone, unlike the UTC stamps written
        // inside each line.
        val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File(dir, "session_$ts.jsonl")
        // Creating the empty file at once makes isFile true, so ensureTrafficSession will not
        // start another session. A start within the same second truncates the existing file.
        file.writeText("", Charsets.UTF_8)
        trafficSessionFile.set(file)
        RingLoggingPreferences(context).setActiveTrafficSessionName(file.name)
    }

    private fun restoreTrafficSession(context: Context): File? {
        val prefs = RingLoggingPreferences(context)
        val dir = getTrafficLogDir(context)
        val saved = prefs.getActiveTrafficSessionName()
            ?.let { File(dir, it) }
            ?.takeIf { it.isFile }
        // The name saved in preferences is preferred while its file exists. Otherwise the newest
        // session_*.jsonl is adopted and saved as active.
        if (saved != null) {
            trafficSessionFile.set(saved)
            return saved
        }
        val latest = dir.listFiles()
            ?.filter { it.isFile && it.name.startsWith("session_") && it.name.endsWith(".jsonl") }
            ?.maxByOrNull { it.lastModified() }
        if (latest != null) {
            trafficSessionFile.set(latest)
            prefs.setActiveTrafficSessionName(latest.name)
        }
        return latest
    }

    private fun ensureTrafficSession(context: Context) {
        // Checked in order: the cached file, then the restored file, and only then a new session.
        if (trafficSessionFile.get()?.isFile == true) return
        if (restoreTrafficSession(context) != null) return
        startNewTrafficSession(context)
    }

    private fun appendTrafficLine(kind: String, operation: String, payload: Map<String, Any?>) {
        // The file is captured on the caller's thread, so each line goes to the session that was
        // active when it was logged, even if the session changes before the task runs.
        val file = trafficSessionFile.get() ?: return
        executor.execute {
            try {
                val line = gson.toJson(
                    mapOf(
                        "ts" to utcIsoNow(),
                        "kind" to kind,
                        "op" to operation,
                        "payload" to payload,
                    ),
                ) + "\n"
                // Opened in append mode. Each call adds one JSON object plus a newline.
                FileOutputStream(file, true).use { it.write(line.toByteArray(Charsets.UTF_8)) }
            } catch (_: Exception) {
            }
        }
    }

    private fun writeEventsJsonl(context: Context, source: String, payload: Map<String, Any?>) {
        val root = getLogsDir(context)
        val file = File(root, "events.jsonl")
        val line = gson.toJson(mapOf("ts" to utcIsoNow(), "source" to source, "payload" to payload)) + "\n"
        FileOutputStream(file, true).use { it.write(line.toByteArray(Charsets.UTF_8)) }
    }

    private fun sanitizeMap(map: Map<*, *>): Map<String, Any?> {
        // Insertion order is kept. Keys are stringified with toString, so a null key becomes
        // "null", and keys with equal strings collapse, with the last one winning.
        val out = LinkedHashMap<String, Any?>(map.size)
        for ((k, v) in map) {
            out[k.toString()] = sanitizeValue(v)
        }
        return out
    }

    private fun sanitizeValue(v: Any?): Any? {
        if (v == null) return null
        if (v is Map<*, *>) return sanitizeMap(v)
        if (v is List<*>) return v.map { sanitizeValue(it) }
        if (v is ByteArray) {
            // Byte arrays become {"_type":"byte[]","base64":...}, with no line breaks in the
            // base64 text.
            return mapOf(
                "_type" to "byte[]",
                "base64" to Base64.encodeToString(v, Base64.NO_WRAP),
            )
        }
        if (v is Number || v is String || v is Boolean) return v
        // Any other type, including sets and non-byte arrays, is stored as its toString text.
        return v.toString()
    }
}
