/*
 * Immutable record that links a tag to an AnalyseObject and MediaType, with text fields,
 * availability and enabled flags, and a creation time that has no time zone.
 */
package ru.renretro.cai.trails.domain.models.analysis

import java.time.LocalDateTime

import ru.renretro.cai.trails.domain.models.sys.MediaType

data class AnalyserInfo(
    val tag: String,
    val analyseObject: AnalyseObject,
    val mediaType: MediaType,
    val name: String,
    val description: String,
    val author: String,
    val isAvailableForAll: Boolean,
    val isEnabled: Boolean,
    val createdDate: LocalDateTime
)
