/*
 * Pairs the parsed demo request with its calculation response for the screen to render.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

data class HrvDemoUiState(
  val request: CalcRequestDemoFile,
  val response: CalcResponseDto,
)
