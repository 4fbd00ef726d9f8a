/*
 * Contract for the history detail view model. Screen state comes as StateFlows: the detail DTO,
 * track points, track plan, replay points, index, play state and speed, plus the demo flags. Share
 * links and exported files come as SharedFlow events.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import java.io.File

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDetailResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.TelemetryPointPayload
import ru.renretro.cai.trails.domain.history.HistoryTrackPlan
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IHistoryDetailV2Vm : IBaseMvvmViewModel {

  val detailFlow: StateFlow<RouteHistoryDetailResponseDto?>
  val trackFlow: StateFlow<List<GeoPoint>>
  val trackPlanFlow: StateFlow<HistoryTrackPlan>
  val replayPointsFlow: StateFlow<List<TelemetryPointPayload>>
  val replayIndexFlow: StateFlow<Int>
  val replayPlayingFlow: StateFlow<Boolean>
  val replaySpeedFlow: StateFlow<Int>
  val demoPulseFallback: StateFlow<String?>
  val showHrvDemoButton: StateFlow<Boolean>

  /**
   * SharedFlow rather than StateFlow, so these carry events with no current value to read.
   */
  val shareUrlEvent: SharedFlow<String>
  val exportFileEvent: SharedFlow<File>

  fun init(historyId: Long)

  fun shareHistory()

  fun exportHistoryJson()

  fun seekReplay(index: Int)

  fun toggleReplayPlay()

  fun cycleReplaySpeed()

  fun onOpenHrvDemoClick()
}
