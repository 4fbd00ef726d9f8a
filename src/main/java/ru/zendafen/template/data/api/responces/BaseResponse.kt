/*
 * Generic envelope pairing a required payload of type D with an optional code and message.
 */
package ru.zendafen.template.data.api.responces

data class BaseResponse<D: Any> (
    val code: Int?,
    val response: D,
    val message: String?
)
