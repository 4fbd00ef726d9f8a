/*
 * Tracks a user's progress through one route made of ordered segments, and mirrors that progress
 * into the user's route history. loadActiveRoute must run first: it builds an ActiveRoute from
 * route, zone and control-point data and either restores saved segment progress or creates a new
 * IN_PROGRESS history entry. After that, startSegment and completeSegment replace the ActiveRoute
 * held in the state flows and call updateHistoryProgress to persist it. finishRoute marks the
 * entry COMPLETED, syncs it to the server and clears the shared state. The flows are the public
 * outputs, and several private fields carry user and timing data between calls.
 */
package ru.renretro.cai.trails.domain.managers

import android.util.Log
import java.time.Duration
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.domain.models.ActiveRoute
import ru.renretro.cai.trails.domain.models.ActiveSegment
import ru.renretro.cai.trails.domain.models.RouteCompletionStatus
import ru.renretro.cai.trails.domain.models.SegmentProgress
import ru.renretro.cai.trails.domain.models.SegmentStatus
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.renretro.cai.trails.domain.repos.ControlPointRepository
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.UserRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository

/**
 * A single shared instance, so every caller sees the same active route, history id and start time.
 */
@Singleton
class RouteProgressManager @Inject constructor(
    private val routeRepository: RouteRepository,
    private val zoneRepository: ZoneRepository,
    private val controlPointRepository: ControlPointRepository,
    private val userRepository: UserRepository
) {

    /**
     * Holds the route being walked, or null when none is loaded or after finishRoute clears it;
     * startSegment and completeSegment return failure while it is null.
     */
    private val _activeRouteFlow = MutableStateFlow<ActiveRoute?>(null)
    val activeRouteFlow: StateFlow<ActiveRoute?> = _activeRouteFlow.asStateFlow()


    /**
     * Id of the history entry that progress is written to; while null, completeSegment and
     * finishRoute fail and updateHistoryProgress does nothing.
     */
    private val _currentHistoryIdFlow = MutableStateFlow<Long?>(null)
    val currentHistoryIdFlow: StateFlow<Long?> = _currentHistoryIdFlow.asStateFlow()

    /**
     * Set to the history id when completeSegment finishes the route after its last segment;
     * otherwise stays null until reset.
     */
    private val _routeCompletedFlow = MutableStateFlow<Long?>(null)
    val routeCompletedFlow: StateFlow<Long?> = _routeCompletedFlow.asStateFlow()

    /**
     * A StateFlow emits only when its value changes, so clearing the value lets the same history
     * id signal completion again later.
     */
    fun resetRouteCompletedFlow() {
        _routeCompletedFlow.value = null
    }

    /**
     * Start of the current run, used by updateHistoryProgress and finishRoute to compute elapsed
     * whole minutes; null makes those durations null.
     */
    private var routeStartedAt: LocalDateTime? = null
    /**
     * Set only by loadActiveRoute; finishRoute fails without it and updateHistoryProgress skips
     * saving.
     */
    private var currentUserId: Long? = null
    private var routeSourceZoneId: Long? = null
    private var routeSourceRouteId: Long? = null
    private var routeSourceHistoryId: Long? = null

    /**
     * Returns the zone, route and history ids from the last loadActiveRoute call in that order;
     * the history id is null unless a positive one was passed.
     */
    fun getRouteSourceInfo(): Triple<Long?, Long?, Long?> {
        return Triple(routeSourceZoneId, routeSourceRouteId, routeSourceHistoryId)
    }

    /**
     * historyId selects the mode: -1 always starts a new run, a positive id restores that entry,
     * and null, 0 or another negative value resumes any in-progress run of routeId, falling back
     * to a new run when nothing matches.
     */
    suspend fun loadActiveRoute(
        userId: Long,
        zoneId: Long,
        routeId: Long,
        historyId: Long?
    ): Result<ActiveRoute> {
        return try {
            currentUserId = userId
            routeSourceZoneId = zoneId
            routeSourceRouteId = routeId
            // Only positive ids are kept, so -1 (new run) and 0 are both stored as null.
            routeSourceHistoryId = historyId.takeIf { it != null && it > 0 }

            // 1. Загружаем данные маршрута
            val routeDetailsResult = routeRepository.getRouteDetailsById(zoneId, routeId)
            // Only a failed route-details load aborts the call, after the source fields above have
            // already been overwritten.
            val routeDetails = routeDetailsResult.getOrNull()
                ?: return Result.failure(Exception("Ошибка загрузки маршрута"))

            // 2. Загружаем зону
            val zoneResult = zoneRepository.getZoneById(zoneId)
            // A failed zone lookup is not an error; the placeholder name is used instead.
            val zoneName = zoneResult.getOrNull()?.name ?: "Неизвестная зона"

            // 3. Загружаем контрольные точки
            val controlPointsResult = controlPointRepository.getAllControlPointsByZoneId(zoneId)
            // A failed control-point lookup gives an empty list, which makes every segment fall
            // back to a "Точка <id>" name.
            val controlPoints = controlPointsResult.getOrNull() ?: emptyList()

            // 4. Проверяем историю маршрута
            Log.d("RouteProgressManager", "Загрузка маршрута. historyId: $historyId, routeId: $routeId")

            // Yields the history entry to restore, or null to start a new one.
            val existingHistory = when {
                // Явно заданная ситуация: historyId == -1 означает начало нового маршрута
                historyId == -1L -> {
                    Log.d("RouteProgressManager", "Начало нового маршрута (historyId = -1)")
                    null
                }
                // Конкретный, уже существующий маршрут по ID истории
                historyId != null && historyId > 0 -> {
                    Log.d("RouteProgressManager", "Загрузка конкретного маршрута по historyId: $historyId")
                    // A failed history fetch ends the call with that error before any flow is
                    // changed; an empty or null list just leads to a new run.
                    val allHistory = userRepository.getUserRouteHistory(userId, Int.MAX_VALUE, 0).getOrElse { return Result.failure(it) }
                    // The entry must match both the history id and the route id; a valid id
                    // belonging to another route is ignored and a new entry is created.
                    val history = allHistory?.find { it.id == historyId && it.route.id == routeId }
                    Log.d("RouteProgressManager", "Найден маршрут: ${history != null}")
                    history
                }
                // Нет явного historyId: ищем первый незавершённый маршрут по запрошенному маршруту
                else -> {
                    Log.d("RouteProgressManager", "Поиск первого незавершенного маршрута")
                    // A failed lookup here is treated the same as "nothing in progress" and leads
                    // to a new entry.
                    val inProgress = userRepository.getInProgressRoute(userId, routeId).getOrNull()
                    Log.d("RouteProgressManager", "Найден незавершенный маршрут: ${inProgress != null}")
                    inProgress
                }
            }

            Log.d("RouteProgressManager", "existingHistory: ${existingHistory != null}, будет создан новый: ${existingHistory == null}")




            // Both branches produce an ActiveRoute, and only the new-run branch writes to the
            // repository.
            val activeRoute = if (existingHistory != null) {
                // Маршрут уже начат - восстанавливаем прогресс
                _currentHistoryIdFlow.value = existingHistory.id
                // A new entry stores its start time in completedAt (see newHistoryEntry below),
                // and updateHistoryProgress never changes it, so while the entry is in progress
                // this field still holds the start.
                routeStartedAt = existingHistory.completedAt // Используем время начала из истории
                
                // Passed as startedAt so that segments restored as IN_PROGRESS without their own
                // start time, and the route itself, start at the run's start.
                val firstSegmentStartTime = existingHistory.completedAt
                


                // Logged only; the list passed to createActiveRouteFromRealData below is read from
                // existingHistory again.
                val segmentProgress = existingHistory.segmentProgress
                
                Log.d("RouteProgressManager", "Восстановление маршрута. Прогресс сегментов: ${segmentProgress?.size ?: 0}")
                segmentProgress?.forEach { progress ->
                    Log.d("RouteProgressManager", "Сегмент ${progress.segmentId}: статус=${progress.status}, завершен=${progress.completedAt != null}")
                }

                // Saved statuses and times are matched to segments by segment id; segments with no
                // saved entry get default statuses.
                createActiveRouteFromRealData(
                    route = routeDetails.route,
                    segments = routeDetails.segments,
                    zoneName = zoneName,
                    controlPoints = controlPoints,
                    startedAt = firstSegmentStartTime,
                    segmentProgress = existingHistory.segmentProgress
                )
            } else {
                // Новый маршрут - создаем запись в истории
                val now = LocalDateTime.now()
                // Both the route, its first segment and the new history entry share this one
                // timestamp.
                routeStartedAt = now

                val activeRoute = createActiveRouteFromRealData(
                    route = routeDetails.route,
                    segments = routeDetails.segments,
                    zoneName = zoneName,
                    controlPoints = controlPoints,
                    startedAt = now,
                    segmentProgress = null
                )

                // Captures the initial state: the first segment IN_PROGRESS with startedAt = now,
                // all others PLANNED with no times.
                val segmentProgressList = activeRoute.segments.map { segment ->
                    SegmentProgress(
                        segmentId = segment.segment.id,
                        status = segment.status,
                        startedAt = segment.startedAt,
                        completedAt = segment.completedAt,
                        actualDuration = segment.actualDuration,
                        heartRate = segment.heartRate,
                        notes = segment.notes
                    )
                }

                // id 0 is sent for a not-yet-saved entry, and the id to use afterwards is taken
                // from the saved entry the repository returns.
                val newHistoryEntry = UserRouteHistory(
                    id = 0L,
                    userId = userId,
                    route = routeDetails.route,
                    zoneName = zoneName,
                    completedAt = now,
                    duration = null,
                    distance = null,
                    status = RouteCompletionStatus.IN_PROGRESS,
                    rating = null,
                    notes = null,
                    segmentProgress = segmentProgressList
                )

                // A failed save does not fail the load: the route still becomes active, but with a
                // null history id, so later progress is not persisted and completeSegment fails.
                val addResult = userRepository.addRouteToHistory(newHistoryEntry)
                val savedEntry = addResult.getOrNull()
                if (savedEntry != null) {
                    _currentHistoryIdFlow.value = savedEntry.id
                    Log.d("RouteProgressManager", "Маршрут успешно сохранен в историю с ID: ${savedEntry.id}")
                }
                
                // On error the history id is cleared explicitly, which also drops an id left over
                // from a previous route.
                val error = addResult.exceptionOrNull()
                if (error != null) {
                    Log.e("RouteProgressManager", "Ошибка сохранения маршрута в историю: ${error.message}", error)
                    _currentHistoryIdFlow.value = null
                }
                
                if (savedEntry == null) {
                    Log.w("RouteProgressManager", "Маршрут не сохранен в историю, но продолжается работа")
                }

                activeRoute
            }

            // Published only after everything succeeded or was tolerated, so observers never see a
            // half-built route.
            _activeRouteFlow.value = activeRoute
            Result.success(activeRoute)

        } catch (e: Exception) {
            Log.e("RouteProgressManager", "Ошибка загрузки активного маршрута", e)
            Result.failure(e)
        }
    }

    /**
     * Turns server segments into ActiveSegments in list order, with order numbered from 1, and
     * sums route totals; it reads no shared state.
     */
    private fun createActiveRouteFromRealData(
        route: RouteResponse,
        segments: List<SegmentResponse>,
        zoneName: String,
        controlPoints: List<ControlPointResponse>,
        startedAt: LocalDateTime? = LocalDateTime.now(),
        segmentProgress: List<SegmentProgress>? = null
    ): ActiveRoute {
        // startPoint and endPoint are looked up by id in the zone's control points, and a missing
        // point falls back to its id in the name.
        val activeSegments = segments.mapIndexed { index, segment ->
            // Ищем реальные контрольные точки
            val startPoint = controlPoints.find { it.id == segment.startPointId }
            val endPoint = controlPoints.find { it.id == segment.endPointId }


            // Saved progress is matched by segment id, not by position, so reordered segments keep
            // their own progress.
            val existingProgress = segmentProgress?.find { it.segmentId == segment.id }
            
            // Without saved progress the segment at index 0 is IN_PROGRESS and the rest PLANNED;
            // this also applies to unsaved segments of a restored route.
            val status = existingProgress?.status ?: if (index == 0) SegmentStatus.IN_PROGRESS else SegmentStatus.PLANNED
            // A saved start time wins; otherwise only an IN_PROGRESS segment gets the route start,
            // e.g. a fresh route gives index 0 the start time and leaves the others null.
            val segmentStartedAt = existingProgress?.startedAt ?: if (status == SegmentStatus.IN_PROGRESS) startedAt else null

            ActiveSegment(
                segment = segment,
                status = status,
                startPointName = startPoint?.name ?: "Точка ${segment.startPointId}",
                endPointName = endPoint?.name ?: "Точка ${segment.endPointId}",
                order = index + 1,
                startedAt = segmentStartedAt,
                completedAt = existingProgress?.completedAt,
                actualDuration = existingProgress?.actualDuration,
                notes = existingProgress?.notes,
                heartRate = existingProgress?.heartRate
            )
        }

        // Рассчитываем общие параметры
        val totalDistance = segments.sumOf { it.length / 1000.0 } // в км
        // Each segment adds the midpoint of timeMin and timeMax, truncated: timeMin 5 and timeMax
        // 8 contribute 6. Lengths above are divided by 1000, so 2500 becomes 2.5.
        val estimatedDuration = segments.sumOf { ((it.timeMin + it.timeMax) / 2).toLong() } // средняя продолжительность

        // Находим текущий сегмент
        val currentIndex = activeSegments.indexOfFirst { it.status == SegmentStatus.IN_PROGRESS }
            .takeIf { it >= 0 }
            ?: activeSegments.indexOfFirst { it.status == SegmentStatus.PLANNED }
                .takeIf { it >= 0 }
            ?: (activeSegments.size - 1)

        // currentSegmentIndex is the first IN_PROGRESS segment, else the first PLANNED, else the
        // last index; for [COMPLETED, COMPLETED] it is 1, and for no segments it is -1.
        return ActiveRoute(
            route = route,
            zoneName = zoneName,
            segments = activeSegments,
            startedAt = startedAt ?: LocalDateTime.now(),
            currentSegmentIndex = currentIndex,
            totalDistance = totalDistance,
            estimatedDuration = estimatedDuration
        )
    }

    /**
     * Starts a segment only when every earlier segment is COMPLETED and this one is not; any other
     * IN_PROGRESS segment is moved back to PLANNED.
     */
    suspend fun startSegment(segmentId: Long): Result<ActiveRoute> {
        return try {
            val currentRoute = _activeRouteFlow.value
                ?: return Result.failure(Exception("Нет активного маршрута"))

            // Находим сегмент, который хотим начать
            val segmentToStart = currentRoute.segments.find { it.segment.id == segmentId }
                ?: return Result.failure(Exception("Сегмент не найден"))

            // Position in list order, which the following check uses to select all earlier
            // segments.
            val segmentIndex = currentRoute.segments.indexOf(segmentToStart)
            
            // Проверяем, что все предыдущие сегменты завершены
            val previousSegments = currentRoute.segments.take(segmentIndex)
            // Any earlier status other than COMPLETED blocks the start, and the error names the
            // first such segment.
            val incompletePreviousSegment = previousSegments.find { 
                it.status != SegmentStatus.COMPLETED 
            }
            
            if (incompletePreviousSegment != null) {
                return Result.failure(
                    Exception("Необходимо завершить предыдущий сегмент: \"${incompletePreviousSegment.segment.name}\"")
                )
            }
            
            // Проверяем, что этот сегмент еще не завершен
            if (segmentToStart.status == SegmentStatus.COMPLETED) {
                // Checked after the order check, so a completed segment behind an unfinished one
                // reports the order error instead.
                return Result.failure(
                    Exception("Сегмент \"${segmentToStart.segment.name}\" уже завершен")
                )
            }

            // Starting a segment that is already IN_PROGRESS resets its startedAt to now.
            val updatedSegments = currentRoute.segments.map { segment ->
                when {
                    segment.segment.id == segmentId -> {
                        segment.copy(
                            status = SegmentStatus.IN_PROGRESS,
                            startedAt = LocalDateTime.now()
                        )
                    }
                    // Only the status is reverted; that segment's startedAt is kept.
                    segment.status == SegmentStatus.IN_PROGRESS -> {
                        // Останавливаем другие активные сегменты
                        segment.copy(status = SegmentStatus.PLANNED)
                    }
                    else -> segment
                }
            }

            // Same position as segmentIndex, since map keeps the order.
            val newCurrentIndex = updatedSegments.indexOfFirst { it.segment.id == segmentId }
            val updatedRoute = currentRoute.copy(
                segments = updatedSegments,
                currentSegmentIndex = newCurrentIndex
            )


            _activeRouteFlow.value = updatedRoute
            // The new state is published before persisting, and a failed save is only logged
            // inside updateHistoryProgress, so the result here is success regardless.
            updateHistoryProgress()

            Result.success(updatedRoute)

        } catch (e: Exception) {
            Log.e("RouteProgressManager", "Ошибка начала сегмента", e)
            Result.failure(e)
        }
    }

    /**
     * Marks one segment COMPLETED and records its timing and heart rate, then either starts the
     * next PLANNED segment or finishes the whole route. Earlier segments are not checked here.
     */
    suspend fun completeSegment(segmentId: Long, heartRate: Int): Result<ActiveRoute> {
        return try {
            val currentRoute = _activeRouteFlow.value
                ?: return Result.failure(Exception("Нет активного маршрута"))

            // Read up front because finishRoute clears it, while the id is still needed afterwards
            // to signal completion.
            val historyId = _currentHistoryIdFlow.value
                ?: return Result.failure(Exception("Нет ID истории"))

            val updatedSegments = currentRoute.segments.map { segment ->
                if (segment.segment.id == segmentId) {
                    val completedTime = LocalDateTime.now()
                    // A segment that was never started gets a duration of 0.
                    val startTime = segment.startedAt ?: completedTime
                    // Whole minutes, truncated: a 4 min 59 s segment records 4.
                    val duration = Duration.between(startTime, completedTime).toMinutes()

        
                    // A heart rate of 0 or below counts as not measured, so both notes and
                    // heartRate are stored as null.
                    val notes = generateHeartRateNotes(
                        heartRate.takeIf { it > 0 },
                        segment.segment.pulseMin,
                        segment.segment.pulseMax
                    )

                    segment.copy(
                        status = SegmentStatus.COMPLETED,
                        completedAt = completedTime,
                        actualDuration = duration,
                        notes = notes,
                        heartRate = heartRate.takeIf { it > 0 }
                    )
                } else {
                    segment
                }
            }

            // A var, because it is replaced again if the next segment is started.
            var updatedRoute = currentRoute.copy(segments = updatedSegments)


            // The completed segment is persisted on its own before the next segment is started, so
            // a second save follows in that branch.
            _activeRouteFlow.value = updatedRoute
            updateHistoryProgress()

            // When segmentId matches no segment, this is -1, so the first segment is examined and,
            // if PLANNED, started.
            val currentIndex = updatedSegments.indexOfFirst { it.segment.id == segmentId }
            val nextIndex = currentIndex + 1
            val nextSegment = updatedSegments.getOrNull(nextIndex)

            // The route is finished when there is no next segment or when the next one is not
            // PLANNED, e.g. already COMPLETED or IN_PROGRESS.
            if (nextSegment != null && nextSegment.status == SegmentStatus.PLANNED) {
                // Запускаем следующий сегмент только если он PLANNED
                val segmentsWithNextStarted = updatedSegments.mapIndexed { index, segment ->
                    if (index == nextIndex) {
                        segment.copy(
                            status = SegmentStatus.IN_PROGRESS,
                            startedAt = LocalDateTime.now()
                        )
                    } else {
                        segment
                    }
                }
                updatedRoute = updatedRoute.copy(
                    segments = segmentsWithNextStarted,
                    currentSegmentIndex = nextIndex
                )
                _activeRouteFlow.value = updatedRoute
                updateHistoryProgress()
                Log.d("RouteProgressManager", "Автоматически запущен следующий сегмент: ${nextSegment.segment.name}")
            } else {
                // Следующего запланированного сегмента нет - завершаем маршрут
                val finishResult = finishRoute()
                // A failed finish that keeps the active route is only logged, and the call returns
                // success with the last segment state. If the route was already cleared locally,
                // completion is signalled and the finish error is returned.
                if (finishResult.isSuccess) {
                    // Completion is signalled only after finishRoute has cleared the active route
                    // and history id.
                    _routeCompletedFlow.value = historyId
                    Log.d("RouteProgressManager", "Маршрут автоматически завершен, historyId: $historyId")
                } else {
                    Log.e("RouteProgressManager", "Ошибка завершения маршрута: ${finishResult.exceptionOrNull()?.message}")
                    // The only finishRoute failure that clears the active route is the server sync
                    // failure, so a null route here means the run was saved locally.
                    if (_activeRouteFlow.value == null) {
                        _routeCompletedFlow.value = historyId
                        return Result.failure(finishResult.exceptionOrNull() ?: Exception("Ошибка завершения маршрута"))
                    }
                }
            }

            // Returns the route with the last segment completed even when finishRoute has already
            // cleared the active-route flow.
            Result.success(updatedRoute)

        } catch (e: Exception) {
            Log.e("RouteProgressManager", "Ошибка завершения сегмента", e)
            Result.failure(e)
        }
    }

    /**
     * Only persists the current progress; the active route, history id and start time stay as they
     * are, so the run can continue.
     */
    suspend fun pauseRoute(): Result<Unit> {
        return try {
            // Обновляем прогресс маршрута в истории
            updateHistoryProgress()
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("RouteProgressManager", "Ошибка приостановки маршрута", e)
            Result.failure(e)
        }
    }

    /**
     * Writes the final COMPLETED entry, uploads it and then clears the active route, history id
     * and start time. Failures before the upload leave that state in place for a retry.
     */
    suspend fun finishRoute(): Result<Unit> {
        return try {
            val historyId = _currentHistoryIdFlow.value
                ?: return Result.failure(Exception("Нет ID истории"))

            val currentRoute = _activeRouteFlow.value
                ?: return Result.failure(Exception("Нет активного маршрута"))

            val userId = currentUserId
                ?: return Result.failure(Exception("Нет ID пользователя"))

            // Получаем текущую запись истории для обновления
            val allHistory = userRepository.getUserRouteHistory(userId, Int.MAX_VALUE, 0).getOrElse { return Result.failure(it) }
            // A missing entry skips all writes, yet the state is still cleared and success
            // returned.
            val currentHistory = allHistory?.find { it.id == historyId }

            // Distance here counts every segment, including unfinished ones, unlike
            // updateHistoryProgress.
            if (currentHistory != null) {
                val totalDistance = currentRoute.segments.sumOf { it.segment.length / 1000.0 }
                // Whole minutes from routeStartedAt to now; null when no start time is known.
                val totalDuration = routeStartedAt?.let { start ->
                    Duration.between(start, LocalDateTime.now()).toMinutes()
                }

                val completedHistory = currentHistory.copy(
                    completedAt = LocalDateTime.now(),
                    duration = totalDuration,
                    distance = totalDistance,
                    status = RouteCompletionStatus.COMPLETED
                )

                // completedAt is overwritten with the finish time, replacing the start time it
                // held while in progress.
                val updateResult = userRepository.updateRouteHistory(completedHistory)
                if (updateResult.isFailure) {
                    Log.e("RouteProgressManager", "Ошибка завершения маршрута: ${updateResult.exceptionOrNull()?.message}", updateResult.exceptionOrNull())
                    return Result.failure(updateResult.exceptionOrNull() ?: Exception("Ошибка обновления истории маршрута"))
                } else {
                    // Синхронизируем с сервером через UserRepository
                    val syncResult = userRepository.saveHistoryEntryToServer(completedHistory)
                    // A failed upload still ends the run locally: the state is cleared before
                    // returning the error, which callers can detect by the null active route.
                    if (syncResult.isFailure) {
                        val syncError = syncResult.exceptionOrNull()
                        Log.e("RouteProgressManager", "Ошибка загрузки маршрута на сервер: ${syncError?.message}", syncError)
                        // Маршрут завершен локально, но не загружен на сервер
                        _activeRouteFlow.value = null
                        // routeCompletedFlow is not touched here; completeSegment sets it when it
                        // is the caller.
                        _currentHistoryIdFlow.value = null
                        routeStartedAt = null
                        val errorMessage = syncError?.message ?: "Неизвестная ошибка"
                        return Result.failure(Exception("Маршрут завершен локально, но не удалось загрузить на сервер: $errorMessage. Загрузите его позже через меню истории (кнопка синхронизации)."))
                    }
                }
            }

            // Очищаем активный маршрут
            _activeRouteFlow.value = null
            // Clearing the history id as well makes later updateHistoryProgress calls no-ops until
            // the next loadActiveRoute.
            _currentHistoryIdFlow.value = null
            routeStartedAt = null

            Result.success(Unit)

        } catch (e: Exception) {
            Log.e("RouteProgressManager", "Ошибка завершения маршрута", e)
            Result.failure(e)
        }
    }

    /**
     * Copies every segment's state into the matching history entry and stores it. A missing
     * history id, route or user, a failed fetch, a missing entry or a failed update all still
     * return success, and only thrown exceptions give failure.
     */
    suspend fun updateHistoryProgress(): Result<Unit> {
        return try {
            // Returning success for missing state lets startSegment, completeSegment and
            // pauseRoute call this unconditionally.
            val historyId = _currentHistoryIdFlow.value ?: return Result.success(Unit)
            val currentRoute = _activeRouteFlow.value ?: return Result.success(Unit)
            val userId = currentUserId ?: return Result.success(Unit)

            // Получаем текущую запись истории для обновления
            val allHistory = userRepository.getUserRouteHistory(userId, Int.MAX_VALUE, 0).getOrNull()
            // A failed history fetch is treated as no entry, so nothing is saved and nothing is
            // reported.
            val currentHistory = allHistory?.find { it.id == historyId }

            if (currentHistory != null) {
                // Distance so far counts only the route's completedSegments, e.g. completed
                // lengths 1200 and 800 give 2.0.
                val totalDistance = currentRoute.completedSegments.sumOf { it.segment.length / 1000.0 }
                // Whole minutes elapsed since the run started, and for a restored run since the
                // time stored in the entry.
                val totalDuration = if (routeStartedAt != null) {
                    Duration.between(routeStartedAt, LocalDateTime.now()).toMinutes()
                } else null

                val segmentProgressList = currentRoute.segments.map { segment ->
                    SegmentProgress(
                        segmentId = segment.segment.id,
                        status = segment.status,
                        startedAt = segment.startedAt,
                        completedAt = segment.completedAt,
                        actualDuration = segment.actualDuration,
                        heartRate = segment.heartRate,
                        notes = segment.notes
                    )
                }
                
                Log.d("RouteProgressManager", "Сохранение прогресса. Сегментов: ${segmentProgressList.size}")
                segmentProgressList.forEach { progress ->
                    Log.d("RouteProgressManager", "Сегмент ${progress.segmentId}: статус=${progress.status}, завершен=${progress.completedAt != null}")
                }

                // Status and completedAt are kept, so the entry stays IN_PROGRESS with its start
                // time.
                val updatedHistory = currentHistory.copy(
                    duration = totalDuration,
                    distance = totalDistance,
                    segmentProgress = segmentProgressList
                )

                val updateResult = userRepository.updateRouteHistory(updatedHistory)
                // A failed update is only logged; callers still receive success.
                if (updateResult.isSuccess) {
                    Log.d("RouteProgressManager", "Прогресс успешно сохранен")
                } else {
                    val error = updateResult.exceptionOrNull()
                    Log.e("RouteProgressManager", "Ошибка сохранения прогресса: ${error?.message}", error)
                }
            }

            // Success also covers the case where no matching entry was found and nothing was
            // written.
            Result.success(Unit)

        } catch (e: Exception) {
            Log.e("RouteProgressManager", "Ошибка обновления прогресса", e)
            Result.failure(e)
        }
    }




    /**
     * Returns null when no heart rate was given; otherwise one of three fixed Russian notes
     * comparing it with the segment's pulse range.
     */
    private fun generateHeartRateNotes(actualHeartRate: Int?, desiredMin: Int, desiredMax: Int): String? {
        if (actualHeartRate == null) return null

        // Both bounds count as in range: with 120-150, 119 is below, 120 and 150 are optimal, and
        // 151 is above.
        return when {
            actualHeartRate < desiredMin -> {
                "Пульс ниже рекомендуемого диапазона ($desiredMin-$desiredMax уд/мин). " +
                        "Рекомендуется увеличить интенсивность нагрузки."
            }
            actualHeartRate > desiredMax -> {
                "Пульс выше рекомендуемого диапазона ($desiredMin-$desiredMax уд/мин). " +
                        "Рекомендуется снизить интенсивность нагрузки для более эффективной тренировки."
            }
            else -> {
                "Пульс в оптимальном диапазоне ($desiredMin-$desiredMax уд/мин). " +
                        "Отличная работа!"
            }
        }
    }
}
