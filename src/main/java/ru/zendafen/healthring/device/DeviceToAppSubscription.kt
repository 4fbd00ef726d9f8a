package ru.zendafen.healthring.device

/** Подписка на поток кольцо → приложение. */
interface DeviceToAppSubscription {
    /**
     * In DeviceToAppDispatcher a repeated call does nothing, because removing from a set is
     * idempotent.
     */
    fun unsubscribe()
}
