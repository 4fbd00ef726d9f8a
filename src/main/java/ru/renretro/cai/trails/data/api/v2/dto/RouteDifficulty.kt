/*
 * Route difficulty grades; Gson matches JSON strings to constant names.
 */
package ru.renretro.cai.trails.data.api.v2.dto

enum class RouteDifficulty {
    EASY,
    MEDIUM,
    HARD,
    PRO;
}
