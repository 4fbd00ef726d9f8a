package ru.renretro.cai.trails.domain.auth

/**
 * Sealed, so a when over the result must handle every outcome.
 */
sealed interface TokenRefreshResult {
    data object Refreshed : TokenRefreshResult

    /** Другой запрос уже обновил токен, пока текущий запрос ожидал мьютекс. */
    data object AlreadyRefreshed : TokenRefreshResult

    /**
     * No refresh token was stored, so no refresh request was sent.
     */
    data object MissingRefreshToken : TokenRefreshResult

    /** @property cause HTTP 400/401/403 означает, что refresh token больше нельзя использовать. */
    data class Rejected(val cause: Throwable) : TokenRefreshResult

    /** Токен доступа был сброшен, пока текущий запрос ожидал мьютекс. */
    data object SessionChanged : TokenRefreshResult

    /** @property cause Сетевая ошибка или 5xx не означают, что refresh token недействителен. */
    data class TransientFailure(val cause: Throwable) : TokenRefreshResult
}
