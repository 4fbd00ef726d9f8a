package ru.renretro.cai.trails.domain.models

/**
 * An achievement of the profile: [levelNum] orders them (the header shows the earned one with the
 * highest), [title] and [description] are what the grid and the details screen show.
 */
data class Achievement(
    val id: Long,
    val levelNum: Int,
    val title: String,
    val description: String,
)
