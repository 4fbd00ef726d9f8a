/*
 * Runs two independent checks. The first fills JsonStorage with five entries for user 1 and one
 * for user 2, then pages through UserRepositoryImpl's flat and day-grouped history. The second
 * feeds HistoryDetailTrackPlanner catalog and recorded points, and checks which presentation it
 * picks and how it thins a recorded track.
 */
package ru.renretro.cai.trails.data.repos

import androidx.test.core.app.ApplicationProvider
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.renretro.cai.trails.data.api.v2.dto.TelemetryPointPayload
import ru.renretro.cai.trails.data.local.json.JsonStorage
import ru.renretro.cai.trails.data.models.RouteDifficulty
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.service.RouteHistoryService
import ru.renretro.cai.trails.domain.history.HistoryDetailTrackPlanner
import ru.renretro.cai.trails.domain.history.HistoryTrackPresentation
import ru.renretro.cai.trails.domain.history.MapLatLon
import ru.renretro.cai.trails.domain.models.RouteCompletionStatus
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.zendafen.template.data.DataModule

/** The history reads newest first, groups by day, and a walk's track is drawn from its own points in order. */
@RunWith(RobolectricTestRunner::class)
class HistoryOrderTest {

    @Test
    fun historyIsNewestFirstAndGroupedByDayWithOffsetInEntriesAndLimitInDays() = runBlocking {
        val storage = JsonStorage(ApplicationProvider.getApplicationContext(), DataModule().provideGson())
        val unused = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(RouteHistoryService::class.java)
        val repo = UserRepositoryImpl(storage, unused)
        val route = RouteResponse(1, 1, "Route", "", "", null, RouteDifficulty.EASY, 1000)
        // Ids are given as 0, and the page assertion expects ids 1 to 5 in insertion order; for
        // example, 2025-06-02T08:00 is the fifth entry, so its id is 5.
        fun entry(user: Long, at: String) = UserRouteHistory(0, user, route, "Park", LocalDateTime.parse(at), 30, 1.0,
            RouteCompletionStatus.COMPLETED, null, null)
        listOf("2025-06-01T09:00", "2025-06-02T18:00", "2025-06-01T20:00", "2025-06-03T07:00", "2025-06-02T08:00")
            .forEach { storage.addHistoryEntry(entry(1, it)).getOrThrow() }
        // A newer entry for another user, which must stay out of user 1's results.
        storage.addHistoryEntry(entry(2, "2025-06-04T10:00")).getOrThrow()

        // Worked example: user 1 newest first is 06-03 07:00, 06-02 18:00, 06-02 08:00, 06-01
        // 20:00 and 06-01 09:00. Offset 1 skips the first entry, and limit 3 keeps the next three.
        val page = repo.getUserRouteHistory(1, limit = 3, offset = 1).getOrThrow()
        assertEquals(listOf("2025-06-02T18:00", "2025-06-02T08:00", "2025-06-01T20:00"), page.map { it.completedAt.toString() })
        assertEquals(listOf(2L, 5L, 3L), page.map { it.id })

        // Here offset skips entries while limit counts days. Skipping 06-03 07:00 leaves the days
        // 06-02 and 06-01, and the 06-01 group holds both of its entries newest first.
        val days = repo.getUserRouteHistoryGrouped(1, limit = 2, offset = 1).getOrThrow()
        assertEquals(listOf("2025-06-02T00:00", "2025-06-01T00:00"), days.map { it.date.toString() })
        assertEquals(listOf("2025-06-01T20:00", "2025-06-01T09:00"), days[1].routes.map { it.completedAt.toString() })
    }

    @Test
    fun aFreeWalkDrawsItsValidPointsThinnedWithBothEndsKeptAndARouteDrawsTheCatalog() {
        val catalog = listOf(MapLatLon(45.0, 33.0), MapLatLon(45.1, 33.1))
        // A route draws its catalog points even when the recording is empty.
        assertEquals(catalog, HistoryDetailTrackPlanner.plan("ROUTE", catalog, emptyList()).points)
        // A null recording for a free walk gives LOADING rather than the catalog.
        assertEquals(HistoryTrackPresentation.LOADING, HistoryDetailTrackPlanner.plan("free_walk", catalog, null).presentation)

        val recorded = (0 until 10).map { TelemetryPointPayload("t$it", 45.0 + it * 0.001, 33.0) } +
            TelemetryPointPayload("bad", 0.0, 0.0)
        val plan = HistoryDetailTrackPlanner.plan("FREE_WALK", catalog, recorded, maxPoints = 4)
        assertEquals(HistoryTrackPresentation.POLYLINE, plan.presentation)
        // Worked example: ten valid points thinned to four keep indexes 0, 3, 6 and 9, so both
        // ends stay in and the steps are equal.
        assertEquals(listOf("t0", "t3", "t6", "t9"), plan.replay.map { it.timestamp })
        assertEquals(plan.replay.map { MapLatLon(it.lat, it.lon) }, plan.points)
        // With only the invalid point given, no valid point remains, so the result is
        // NOT_RECORDED.
        assertEquals(HistoryTrackPresentation.NOT_RECORDED,
            HistoryDetailTrackPlanner.plan("FREE_WALK", catalog, recorded.takeLast(1)).presentation)
    }
}
