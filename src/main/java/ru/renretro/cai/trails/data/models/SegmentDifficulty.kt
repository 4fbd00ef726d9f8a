/*
 * Difficulty levels for segments; NONE also serves as the parse fallback.
 */
package ru.renretro.cai.trails.data.models

enum class SegmentDifficulty {
    NONE,
    EASY,
    MEDIUM,
    HARD,
    PRO,
}
