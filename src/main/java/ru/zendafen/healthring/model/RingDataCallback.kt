package ru.zendafen.healthring.model

/**
 * Delivers each RingDataResponse. Its data map may be null, so check it.
 */
interface RingDataCallback {
    fun onResponse(response: RingDataResponse)
}
