package ru.renretro.cai.trails.domain.sync

/**
 * Результат финализации одной активной сессии.
 *
 * `batchSizes` — размеры батчей, отправленных в этом вызове drain.
 */
sealed class DrainThenFinish<out T> {
    /** Сессия успешно завершена, [response] — ответ на завершение. */
    data class Completed<T>(
        val response: T,
        val batchSizes: List<Int>,
    ) : DrainThenFinish<T>()

    /** Drain прервался; завершение отложено. */
    data class Deferred(val batchSizes: List<Int>) : DrainThenFinish<Nothing>()

    /** Сессия закрыта без тела ответа. */
    data class ClosedWithoutBody(val batchSizes: List<Int>) : DrainThenFinish<Nothing>()
}
