/*
 * Immutable pair of strings, name and modelName; equality and copy() use both.
 */
package ru.renretro.cai.trails.domain.models

data class DetectModel(
    val name: String,
    val modelName: String
)
