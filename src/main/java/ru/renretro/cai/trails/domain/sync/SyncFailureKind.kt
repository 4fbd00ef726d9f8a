/*
 * Outcome of classifying a failed sync: retry later, or session ended.
 */
package ru.renretro.cai.trails.domain.sync

enum class SyncFailureKind {
    RETRYABLE,
    SESSION_CLOSED,
}
