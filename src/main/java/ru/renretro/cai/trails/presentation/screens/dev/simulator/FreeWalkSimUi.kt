/*
 * Immutable screen state whose defaults match LOADING: no zone, zero points, and start and finish
 * both disabled.
 */
package ru.renretro.cai.trails.presentation.screens.dev.simulator

data class FreeWalkSimUi(
    val phase: FreeWalkSimPhase = FreeWalkSimPhase.LOADING,
    val zoneName: String? = null,
    val pointCount: Int = 0,
    val status: String = "Загрузка зоны…",
    val hint: String = "Загрузка зоны…",
    val canStart: Boolean = false,
    val canFinish: Boolean = false
)
