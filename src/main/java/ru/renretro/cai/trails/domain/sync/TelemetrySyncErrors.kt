/*
 * Maps sync exceptions to a SyncFailureKind by walking the cause chain. If any throwable carries
 * an API code, or has one in its message text, equal to SESSION_NOT_ACTIVE or INVALID_STATUS, the
 * result is SESSION_CLOSED. Every other error ends as RETRYABLE.
 */
package ru.renretro.cai.trails.domain.sync

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.renretro.cai.trails.data.api.v2.ApiV2Exception
import ru.zendafen.template.data.api.interceptors.FApiErrorException

object TelemetrySyncErrors {
    const val SESSION_NOT_ACTIVE = "SESSION_NOT_ACTIVE"
    const val INVALID_STATUS = "INVALID_STATUS"

    /**
     * Captures the value of a JSON-style "code": "VALUE" pair, so {"code":"SESSION_NOT_ACTIVE"}
     * yields SESSION_NOT_ACTIVE.
     */
    private val codePattern = Regex(""""code"\s*:\s*"([A-Za-z0-9_]+)"""")

    fun parseApiErrorCode(body: String?): String? {
        if (body.isNullOrBlank()) return null
        // The first captured code is returned even when it is not a known constant. The plain
        // substring checks below apply only when no code pair is found.
        codePattern.find(body)?.groupValues?.getOrNull(1)?.let { return it }
        if (body.contains(SESSION_NOT_ACTIVE)) return SESSION_NOT_ACTIVE
        if (body.contains(INVALID_STATUS)) return INVALID_STATUS
        return null
    }

    fun classify(error: Throwable): SyncFailureKind {
        // Session-closed codes are searched across the whole chain before any retryable check. A
        // timeout wrapping a SESSION_NOT_ACTIVE error therefore still classifies as
        // SESSION_CLOSED.
        val chain = generateSequence(error) { it.cause }.toList()
        for (throwable in chain) {
            val code = throwable.apiCode ?: parseApiErrorCode(throwable.message)
            if (code == SESSION_NOT_ACTIVE || code == INVALID_STATUS) {
                return SyncFailureKind.SESSION_CLOSED
            }
        }
        for (throwable in chain) {
            when (throwable) {
                is SocketTimeoutException, is UnknownHostException, is ConnectException -> {
                    return SyncFailureKind.RETRYABLE
                }
            }
            val http = throwable.httpCode ?: continue
            // Server errors (5xx), 408 request timeout and 429 too many requests count as
            // transient.
            if (http >= 500 || http == 408 || http == 429) return SyncFailureKind.RETRYABLE
        }
        if (chain.any { it is IOException }) return SyncFailureKind.RETRYABLE
        return SyncFailureKind.RETRYABLE
    }

    private val Throwable.apiCode: String?
        get() = when (this) {
            is ApiV2Exception -> code
            is FApiErrorException -> apiCode
            else -> null
        }

    /**
     * Only FApiErrorException exposes an HTTP status, so every other exception type skips the
     * status check.
     */
    private val Throwable.httpCode: Int?
        get() = when (this) {
            is FApiErrorException -> code
            else -> null
        }
}
