/*
 * Passes an OkHttp request body through unchanged while counting the bytes it writes, and reports
 * the running count together with the full length.
 */
package ru.renretro.cai.trails.data.models

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps a body and reports each write as (bytes written so far, total bytes).
 */
class ProgressRequestBody(
    private val delegate: RequestBody,
    private val onProgress: (progress: Long, total: Long) -> Unit,
) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // Read once, so a body of unknown length reports -1 on every callback.
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: okio.Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                onProgress(written, total)
            }
        }.buffer()
        delegate.writeTo(counting)
        // Pushes the last buffered bytes through the counter so the final report reaches total.
        counting.flush()
    }
}
