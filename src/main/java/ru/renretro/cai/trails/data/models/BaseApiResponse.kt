/*
 * Wraps any non-null payload with an integer code and an optional message.
 */
package ru.renretro.cai.trails.data.models

data class BaseApiResponse<D : Any>(val code: Int, val response: D, val message: String?)
