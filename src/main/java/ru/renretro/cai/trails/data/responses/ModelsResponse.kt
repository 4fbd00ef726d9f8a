/*
 * Response data that lists model names as plain strings.
 */
package ru.renretro.cai.trails.data.responses

data class ModelsResponse(
    val models: List<String>
)
