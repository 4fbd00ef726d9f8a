package ru.renretro.cai.trails.domain.sync

/**
 * Результат отправки одной упорядоченной серии батчей. Наружу выходят только размеры
 * отправленных батчей и итоговый исход.
 */
sealed class BatchSendResult {
    /**
     * Все батчи приняты. [batchSizes] — размеры уже отправленных батчей, [eventIds] — id всех
     * отправленных событий.
     */
    data class Sent(
        val batchSizes: List<Int>,
        val eventIds: List<String>,
    ) : BatchSendResult()

    /** Сессия закрыта на стороне сервера. */
    data class SessionClosed(
        val batchSizes: List<Int>,
        val error: Throwable,
    ) : BatchSendResult()

    /** Прочая ошибка: отправку можно повторить. */
    data class Retryable(
        val batchSizes: List<Int>,
        val error: Throwable,
    ) : BatchSendResult()
}
