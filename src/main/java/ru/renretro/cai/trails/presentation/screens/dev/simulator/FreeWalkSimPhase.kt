package ru.renretro.cai.trails.presentation.screens.dev.simulator

/**
 * Simulator phases; FreeWalkSimUi starts in LOADING by default.
 */
internal enum class FreeWalkSimPhase {
    LOADING,
    READY,
    RUNNING,
    FINISHING
}
