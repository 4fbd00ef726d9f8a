/*
 * Four stages held in FreeWalkSimUi.phase, with LOADING as its default.
 */
package ru.renretro.cai.trails.presentation.screens.dev.simulator

enum class FreeWalkSimPhase {
    LOADING,
    READY,
    RUNNING,
    FINISHING
}
