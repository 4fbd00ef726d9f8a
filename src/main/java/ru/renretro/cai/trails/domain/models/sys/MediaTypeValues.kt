package ru.renretro.cai.trails.domain.models.sys

/** The kind of media an analyser takes; MediaType.kt gives each its icon. */
enum class MediaType {
    IMAGE,
    VIDEO,
}
