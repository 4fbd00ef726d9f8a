package ru.zendafen.healthring.ui

/** Visual accent for status card. */
enum class RingStatusAccent {
    /**
     * The renderer also forces READY whenever the model has isReady set.
     */
    READY,
    PROGRESS,
    IDLE,
    ERROR,
}
