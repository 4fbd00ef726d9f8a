/*
 * Maps SegmentDifficulty to background drawables and display labels, and parses strings into it.
 */
package ru.renretro.cai.trails.data.models

import ru.renretro.cai.trails.R

/**
 * The when is exhaustive, so adding a level forces a drawable here.
 */
fun SegmentDifficulty.toBgRes(): Int = when (this) {
    SegmentDifficulty.NONE -> R.drawable.bg_difficulty_none_rounded
    SegmentDifficulty.EASY -> R.drawable.bg_difficulty_easy_rounded
    SegmentDifficulty.MEDIUM -> R.drawable.bg_difficulty_medium_rounded
    SegmentDifficulty.HARD -> R.drawable.bg_difficulty_hard_rounded
    SegmentDifficulty.PRO -> R.drawable.bg_difficulty_pro_rounded
}

fun SegmentDifficulty.toReadableText(): String = when (this) {
    SegmentDifficulty.NONE -> "Нет"
    SegmentDifficulty.EASY -> "Легко"
    SegmentDifficulty.MEDIUM -> "Средне"
    SegmentDifficulty.HARD -> "Сложно"
    SegmentDifficulty.PRO -> "Для профи"
}

/**
 * valueOf needs the exact, case-sensitive name: "EASY" gives EASY, while "easy" prints a stack
 * trace and gives NONE.
 */
fun String.toSegmentDifficulty(): SegmentDifficulty = try {
    SegmentDifficulty.valueOf(this)
} catch (t: Throwable) {
    t.printStackTrace()
    SegmentDifficulty.NONE
}
