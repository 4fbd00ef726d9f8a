/*
 * Represents an API error as an IllegalStateException whose message is apiMessage.
 */
package ru.renretro.cai.trails.domain.errors

data class ApiHandlerError constructor(val apiMessage: String) : IllegalStateException(apiMessage)
