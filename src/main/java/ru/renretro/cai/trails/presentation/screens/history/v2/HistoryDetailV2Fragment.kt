/*
 * Shows one finished walk from history on an osmdroid map, with a text summary, segment cards,
 * visited control points, replay scrubbing, and sharing or JSON export. `onCreate` passes the
 * argument id to the view model, and `onViewCreated` wires the buttons and collects the view
 * model's flows while the view is at least STARTED. Detail emissions build the text, the segment
 * cards and the point markers, and track-plan emissions draw the green polyline or a lone marker.
 * The overlay fields and `selectedSegmentNo` are shared by these renderers, and each renderer
 * removes its own earlier overlays before adding new ones. `fitAll` runs after both the track and
 * the markers are rendered, so whichever arrives last frames both.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.round
import kotlinx.coroutines.launch
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.renretro.cai.trails.BuildConfig
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDetailResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.SegmentReportDto
import ru.renretro.cai.trails.databinding.FHistoryDetailV2Binding
import ru.renretro.cai.trails.databinding.IHistorySegmentCardBinding
import ru.renretro.cai.trails.domain.history.HistoryDetailTrackPlanner
import ru.renretro.cai.trails.domain.history.HistoryTrackPlan
import ru.renretro.cai.trails.domain.history.HistoryTrackPresentation
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackOverlay
import ru.renretro.cai.trails.presentation.screens.map.setIcon
import ru.zendafen.template.presentation.utils.extensions.applyArgs

@AndroidEntryPoint(BaseMapFragment::class)
class HistoryDetailV2Fragment :
    Hilt_HistoryDetailV2Fragment<IHistoryDetailV2Vm>(R.layout.f_history_detail_v2) {

    /**
     * The id goes into the fragment arguments rather than a field, so the system can restore it
     * when it recreates the fragment.
     */
    companion object {
        private const val HISTORY_ID_ARG = "HISTORY_ID_ARG"

        fun newInstance(historyId: Long): HistoryDetailV2Fragment {
            return HistoryDetailV2Fragment().applyArgs {
                putLong(HISTORY_ID_ARG, historyId)
            }
        }
    }

    /**
     * Overrides the base class flag so this screen is shown without the bottom navigation bar.
     */
    override val isBottomNavViewVisible: Boolean = false
    /**
     * Declared as the interface type, but `viewModels` creates the concrete `HistoryDetailV2Vm`,
     * scoped to this fragment.
     */
    override val vm: IHistoryDetailV2Vm by viewModels<HistoryDetailV2Vm>()
    internal val binding: FHistoryDetailV2Binding by viewBinding(FHistoryDetailV2Binding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val mapView: MapView
        get() = binding.mapView

    /**
     * Falls back to -1L when there are no arguments or the key is absent, and that value still
     * reaches `vm.init`.
     */
    private val historyId: Long
        get() = arguments?.getLong(HISTORY_ID_ARG, -1L) ?: -1L

    /**
     * Keeps the visited-point markers so the next detail render can remove them and `fitAll` can
     * include their positions in the bounds.
     */
    private val pointMarkers: MutableList<Marker> = mutableListOf()
    private var trackOverlay: RouteTrackOverlay? = null
    private var segmentOverlay: RouteTrackOverlay? = null
    private var singleMarker: Marker? = null
    private var replayMarker: Marker? = null
    /**
     * Null means no segment is selected. The value lives only on this instance and is not written
     * to the saved state bundle.
     */
    private var selectedSegmentNo: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in `onCreate` rather than `onViewCreated`, so it runs once per fragment instance
        // and not again when only the view is recreated.
        vm.init(historyId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnShare.setOnClickListener { vm.shareHistory() }
        // The JSON export button appears only in debug builds.
        binding.btnExportJson.visibility = if (BuildConfig.DEBUG) View.VISIBLE else View.GONE
        binding.btnExportJson.setOnClickListener { vm.exportHistoryJson() }

        binding.btnReplayPlay.setOnClickListener { vm.toggleReplayPlay() }
        binding.btnReplaySpeed.setOnClickListener { vm.cycleReplaySpeed() }
        binding.seekReplay.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user are forwarded, because `renderReplayMarker` also sets
                // `progress` and would otherwise feed back into `seekReplay`.
                if (fromUser) vm.seekReplay(progress)
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) = Unit
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors stop below STARTED and restart on return, so each state flow's latest
            // value is rendered again; share and export results arrive as events.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null detail emissions are skipped, so the previous render stays on screen.
                launch { vm.detailFlow.collect { detail -> if (detail != null) renderDetail(detail) } }
                launch { vm.trackPlanFlow.collect { plan -> renderHistoryTrack(plan) } }
                launch { collectReplayPoints() }
                launch { collectReplayIndex() }
                launch { vm.replayPlayingFlow.collect { playing -> renderReplayPlayLabel(playing) } }
                // Shows the emitted speed followed by an "x", for example 2 becomes "2x".
                launch { vm.replaySpeedFlow.collect { speed -> binding.btnReplaySpeed.text = "${speed}x" } }
                launch {
                    vm.shareUrlEvent.collect { url ->
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, url)
                            putExtra(Intent.EXTRA_SUBJECT, "Трек прогулки")
                        }
                        startActivity(Intent.createChooser(intent, "Поделиться историей"))
                    }
                }
                launch { vm.exportFileEvent.collect { file -> shareExportFile(file) } }
            }
        }
    }

    /**
     * Uses the authority `packageName + ".fileprovider"`, which must match a FileProvider declared
     * for the app; `getUriForFile` throws if the file lies outside that provider's configured
     * paths. The read grant lets the chosen app open the content URI.
     */
    internal fun shareExportFile(file: java.io.File) {
        val ctx = requireContext()
        val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/json"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, file.name)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, "Экспорт JSON"))
    }

    /**
     * Reads the current points and plan from the view model's flows instead of taking them as
     * parameters, and moves both the seek bar and the info text to the given index.
     */
    internal fun renderReplayMarker(index: Int) {
        val pts = vm.replayPointsFlow.value
        val mv = binding.mapView
        val plan = vm.trackPlanFlow.value
        val render = HistoryDetailTrackPlanner.renderFor(plan)
        // With no points, a single-marker plan or a status message, no replay marker is drawn, but
        // the seek bar and text still follow the index.
        if (pts.isEmpty() || render.showSingleMarker || render.statusText != null) {
            replayMarker?.let { mv.overlays.remove(it) }
            replayMarker = null
            if (pts.isNotEmpty()) {
                // An index outside the point list leaves the screen unchanged.
                val p = pts.getOrNull(index) ?: return
                binding.seekReplay.progress = index
                binding.tvReplayInfo.text = buildString {
                    append(p.timestamp)
                    // Produces text like "<timestamp> • HR 120", or the timestamp alone when heart
                    // rate is null.
                    p.heartRate?.let { append(" • HR ").append(it) }
                }
            }
            mv.invalidate()
            return
        }
        val p = pts.getOrNull(index) ?: return
        val gp = GeoPoint(p.lat, p.lon)
        binding.seekReplay.progress = index
        binding.tvReplayInfo.text = buildString {
            append(p.timestamp)
            p.heartRate?.let { append(" • HR ").append(it) }
        }

        // The previous replay marker is removed first, so only one moves along the track.
        replayMarker?.let { mv.overlays.remove(it) }
        replayMarker = Marker(mv).apply {
            setPosition(gp)
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            setIcon(R.drawable.ic_marker_current, requireContext())
        }
        mv.overlays.add(replayMarker)
        // Animates the camera so it follows the replay position.
        mv.controller.animateTo(gp)
        mv.invalidate()
    }

    internal fun renderHistoryTrack(plan: HistoryTrackPlan) {
        val render = HistoryDetailTrackPlanner.renderFor(plan)
        val pts = plan.points.map { GeoPoint(it.lat, it.lon) }

        // Every track-related overlay is cleared first, so a repeated plan emission never stacks
        // duplicate lines or markers.
        trackOverlay?.detach()
        trackOverlay = null
        segmentOverlay?.detach()
        segmentOverlay = null
        singleMarker?.let { binding.mapView.overlays.remove(it) }
        singleMarker = null

        binding.tvTrackStatus.visibility =
            if (!render.statusText.isNullOrBlank()) View.VISIBLE else View.GONE
        binding.tvTrackStatus.text = render.statusText.orEmpty()

        val mv = binding.mapView
        // A lone marker is used only when the planner asks for it and there is exactly one point;
        // the map then centres on it at zoom 17.
        if (render.showSingleMarker && pts.size == 1) {
            val gp = pts.first()
            singleMarker = Marker(mv).apply {
                setPosition(gp)
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                setIcon(R.drawable.ic_marker_current, requireContext())
                title = "Трек"
            }
            mv.overlays.add(singleMarker)
            mv.controller.setZoom(17.0)
            mv.controller.setCenter(gp)
            mv.invalidate()
            return
        }

        if (render.drawPolyline && pts.isNotEmpty()) {
            // A POLYLINE plan with a single point draws nothing, and the overlays were already
            // cleared above.
            if (plan.presentation == HistoryTrackPresentation.POLYLINE && pts.size < 2) {
                mv.invalidate()
                return
            }
            trackOverlay = RouteTrackOverlay(
                context = requireContext(),
                mapView = mv,
                points = pts,
                colorResId = R.color.colorGreen
            ).also { it.attach(zoomToBoundingBox = false) }
            if (render.fitBounds) fitAll()

            // Highlight selected segment if present.
            val seg = vm.detailFlow.value?.analytics?.segments
                ?.firstOrNull { it.segmentNo == selectedSegmentNo }
            // The segment overlay was detached above, so the selected segment is drawn again on
            // top of the new track.
            if (seg != null) highlightSegment(seg)
            return
        }

        // Reached when there is no polyline to draw; only the status text from above remains.
        mv.invalidate()
    }

    internal fun renderDetail(d: RouteHistoryDetailResponseDto) {
        // "free_walk" in any letter case counts as a free walk, which replaces both the route name
        // and the mode label.
        val isFreeWalk = d.history.kind.equals("FREE_WALK", ignoreCase = true)
        binding.tvTitle.text = if (isFreeWalk) "Свободная прогулка" else d.route.name

        val dt = d.history.completedAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
        val modeLabel = if (isFreeWalk) "Свободная" else d.history.modeName
        // `round` returns a Double, so 1234.6 m shows as "1235.0 м", and a duration of 125 gives
        // 125 / 60.0 ≈ 2.08, shown as "2.0 мин".
        binding.tvStats.text =
            "$modeLabel • ${d.history.status} • $dt • ${round(d.history.distance).toFloat()} м • ${round(d.history.duration / 60.0)} мин"

        val analyticsParts = buildList {
            // `Locale.US` keeps a dot as the decimal separator, so 4.96 shows as "5.0 км/ч"
            // whatever the device locale.
            d.analytics.avgSpeedKmh?.let { add("%.1f км/ч".format(Locale.US, it)) }
            d.analytics.paceMinPerKm?.let { add("%.1f мин/км".format(Locale.US, it)) }
        }
        binding.tvAnalytics.text = if (analyticsParts.isEmpty()) "—" else analyticsParts.joinToString(" • ")

        val hr = d.analytics.heartRateZone
        if (hr != null) {
            binding.tvHeartRate.visibility = View.VISIBLE
            // Missing heart-rate values and statuses are shown as "—".
            binding.tvHeartRate.text = "Пульс: зона ${hr.pulseMin}–${hr.pulseMax} • " +
                "avg=${hr.averageHeartRate ?: "—"} (${hr.averageStatus ?: "—"}) • " +
                "max=${hr.maxHeartRate ?: "—"} (${hr.maxStatus ?: "—"})"
        } else {
            binding.tvHeartRate.visibility = View.GONE
        }

        renderSegments(d.analytics.segments)
        renderVisitedPoints(d.report.visitedPoints)
        renderVisitedMarkers(d.report.visitedPoints)
    }

    private fun renderSegments(segments: List<SegmentReportDto>) {
        // All cards are rebuilt on each call. A click rebuilds them again, so the accent stroke
        // moves to the newly selected card.
        binding.segmentsContainer.removeAllViews()
        if (segments.isEmpty()) {
            val tv = MaterialTextView(requireContext()).apply {
                text = "Сегментов нет."
                setTextAppearance(R.style.App_TextAppearance_Body)
            }
            binding.segmentsContainer.addView(tv)
            return
        }

        segments.forEach { s ->
            val row = IHistorySegmentCardBinding.inflate(layoutInflater, binding.segmentsContainer, false)
            val selected = s.segmentNo == selectedSegmentNo
            row.card.strokeColor = resources.getColor(
                if (selected) R.color.colorFillAccent else R.color.colorFillDivider,
                null
            )
            row.tvTitle.text = "Сегмент ${s.segmentNo}/${s.segmentsTotal} • до #${s.checkpointNumber}"
            row.tvSubtitle.text =
                "${round(s.segmentDistanceMeters).toFloat()} м • ${round(s.durationSec / 60.0)} мин • " +
                    "ЧСС=${s.heartRateAfter ?: "—"} (${s.heartRateStatus?.name ?: "—"})"
            row.root.setOnClickListener {
                selectedSegmentNo = s.segmentNo
                // The list is re-rendered from the same `segments` captured here, not from the
                // latest detail.
                renderSegments(segments)
                highlightSegment(s)
            }
            binding.segmentsContainer.addView(row.root)
        }
    }

    /**
     * Maps the segment's start and end distances onto points of `vm.trackFlow` by cumulative
     * distance. `minOf` and `maxOf` let the bounds come in either order. Example: with cum [0,
     * 100, 250, 400] and bounds 120 and 300, `startIdx` is 2 and `endIdx` is 3. When fewer than
     * two points would fall in the range, the existing highlight is left as it was.
     */
    private fun highlightSegment(s: SegmentReportDto) {
        val track = vm.trackFlow.value
        if (track.size < 2) return

        val startMeters = s.startDistanceFromStart
        val endMeters = s.endDistanceFromStart
        // NaN or infinite bounds return early before any distance lookup.
        if (!startMeters.isFinite() || !endMeters.isFinite()) return

        val cum = buildCumulativeDistances(track)
        val startIdx = findIndexForDistance(cum, minOf(startMeters, endMeters))
        val endIdx = findIndexForDistance(cum, maxOf(startMeters, endMeters))
        if (endIdx - startIdx < 1) return

        // `subList` excludes its end index, so +1 keeps the point at `endIdx`.
        val seg = track.subList(startIdx, endIdx + 1)
        segmentOverlay?.detach()
        segmentOverlay = RouteTrackOverlay(
            context = requireContext(),
            mapView = binding.mapView,
            points = seg,
            colorResId = R.color.colorAccent,
            widthPx = 10f
        ).also { it.attach(zoomToBoundingBox = false) }
    }

    /**
     * Entry i is the distance along the track from the first point to point i, computed with
     * osmdroid's `distanceToAsDouble` in metres. Writing `out[0]` requires a non-empty track;
     * `highlightSegment` ensures at least two points.
     */
    private fun buildCumulativeDistances(track: List<GeoPoint>): DoubleArray {
        val out = DoubleArray(track.size)
        out[0] = 0.0
        var sum = 0.0
        for (i in 1 until track.size) {
            sum += track[i - 1].distanceToAsDouble(track[i])
            out[i] = sum
        }
        return out
    }

    /**
     * Linear scan for the first index whose cumulative distance reaches `meters`. Zero or negative
     * distances map to 0, and distances beyond the track's total length map to the last index.
     */
    private fun findIndexForDistance(cum: DoubleArray, meters: Float): Int {
        if (cum.isEmpty()) return 0
        if (meters <= 0.0) return 0
        for (i in cum.indices) {
            if (cum[i] >= meters) return i
        }
        return cum.size - 1
    }

    private fun renderVisitedPoints(points: List<ControlPointPreviewDto>) {
        binding.visitedContainer.removeAllViews()
        if (points.isEmpty()) {
            val tv = MaterialTextView(requireContext()).apply {
                text = "Посещённых точек нет."
                setTextAppearance(R.style.App_TextAppearance_Body)
            }
            binding.visitedContainer.addView(tv)
            return
        }
        points.forEach { p ->
            val tv = MaterialTextView(requireContext()).apply {
                text = "• ${p.name}"
                setTextAppearance(R.style.App_TextAppearance_Body)
            }
            binding.visitedContainer.addView(tv)
        }
    }

    /**
     * Markers from the previous detail are removed first. Points whose location string cannot be
     * parsed or converted to a GeoPoint are skipped without a marker.
     */
    private fun renderVisitedMarkers(points: List<ControlPointPreviewDto>) {
        val mv = binding.mapView
        if (pointMarkers.isNotEmpty()) {
            mv.overlays.removeAll(pointMarkers)
            pointMarkers.clear()
        }
        points.forEach { p ->
            val loc = MapLocation.fromString(p.location) ?: return@forEach
            val gp = loc.toGeoPoint() ?: return@forEach
            val marker = Marker(mv).apply {
                setPosition(gp)
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                title = p.name
                this.snippet = p.shortDescription
                setIcon(R.drawable.ic_marker_poi, requireContext())
            }
            pointMarkers.add(marker)
            mv.overlays.add(marker)
        }
        mv.invalidate()
        fitAll()
    }

    private fun fitAll() {
        val plan = vm.trackPlanFlow.value
        val render = HistoryDetailTrackPlanner.renderFor(plan)
        val track = vm.trackFlow.value
        // The planner's single-point centring applies only when there are no visited markers,
        // since those must also fit in view.
        if (render.centerOnSinglePoint && track.size == 1 && pointMarkers.isEmpty()) {
            binding.mapView.controller.setZoom(17.0)
            binding.mapView.controller.setCenter(track.first())
            return
        }

        val geoPoints = buildList {
            addAll(track)
            addAll(pointMarkers.map { it.position })
        }
        if (geoPoints.isEmpty()) return
        // A single position cannot form a useful bounding box, so the map zooms to 17 around it
        // instead.
        if (geoPoints.size == 1) {
            binding.mapView.controller.setZoom(17.0)
            binding.mapView.controller.setCenter(geoPoints.first())
            return
        }

        val bbox = BoundingBox.fromGeoPoints(geoPoints)
        // Posted so the zoom runs after layout, when the map has a size. The fit is animated with
        // a 64 px border.
        binding.mapView.post { binding.mapView.zoomToBoundingBox(bbox, true, 64) }
    }
}
