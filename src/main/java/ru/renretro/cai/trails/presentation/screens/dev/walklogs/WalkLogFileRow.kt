package ru.renretro.cai.trails.presentation.screens.dev.walklogs

/** Строка списка: имя файла, размер и время изменения. */
data class WalkLogFileRow(
    val fileName: String,
    val sizeBytes: Long,
    val modifiedMs: Long
)
