/*
 * Wraps an SDK callback's code, ratio and raw map into a RingDataResponse, converting keys to
 * strings, and a null map stays null.
 */
package ru.zendafen.healthring.internal

import ru.zendafen.healthring.model.RingDataResponse

object SdkResponseMapper {
    fun fromSdk(code: Int, ratio: Float, hashMap: HashMap<*, *>?): RingDataResponse {
        val map = hashMap?.entries?.associate { it.key.toString() to it.value }
        return RingDataResponse(
            code = code,
            ratio = ratio,
            data = map,
        )
    }
}
