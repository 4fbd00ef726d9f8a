/*
 * Immutable tag-and-name pair with value equality, nested inside AnalyserInfo.
 */
package ru.renretro.cai.trails.domain.models.analysis

data class AnalyseObject(
    val tag: String,
    val name: String
)
