/*
 * A developer screen for simulating a walk along a route on an osmdroid map: map taps go to the
 * view model, and the buttons start the simulation, finish it, or clear only the track. The
 * fragment only draws what the view model publishes. It collects four flows (UI state, zone, track
 * and simulated location) while the view is at least STARTED, and each flow redraws its own
 * overlays. Each render method first removes the overlays it added last time, which it tracks in
 * the marker lists and nullable fields, so repeated emissions never stack up. The map zooms to fit
 * the zone's points once per fragment instance.
 */
package ru.renretro.cai.trails.presentation.screens.dev.simulator

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.MapMarkerDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.databinding.FMockRouteSimulatorBinding
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.presentation.dialogs.MapMarkerInfoDialog
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackOverlay
import ru.renretro.cai.trails.presentation.screens.map.safeZoomToBoundingBox
import ru.renretro.cai.trails.presentation.screens.map.setIcon
import ru.renretro.cai.trails.presentation.utils.AmenityMapMarkerFactory
import ru.renretro.cai.trails.presentation.utils.GuestCopy
import ru.renretro.cai.trails.presentation.utils.PoiMapMarkerFactory

/**
 * Hilt generates the Hilt_ base class named in the extends clause, and that class extends
 * BaseMapFragment, which provides the toolbar, map and view model hooks overridden below.
 */
@AndroidEntryPoint(BaseMapFragment::class)
class MockRouteSimulatorFragment : Hilt_MockRouteSimulatorFragment<MockRouteSimulatorVm>(R.layout.f_mock_route_simulator) {
    override val isBottomNavViewVisible: Boolean = false

    override val vm: MockRouteSimulatorVm by viewModels()

    private val binding by viewBinding(FMockRouteSimulatorBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val mapView: MapView
        get() = binding.mapView

    private val poiMarkers = mutableListOf<Marker>()
    private val amenityMarkers = mutableListOf<Marker>()
    /**
     * This flag is set only after a fit has actually run. Later zone emissions therefore keep the
     * user's current zoom instead of jumping back to the zone bounds.
     */
    private var didInitialFit = false
    private var trackOverlay: RouteTrackOverlay? = null
    private var locationMarker: Marker? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { vm.onBackClick() }
        binding.btnStart.setOnClickListener { vm.startSimulation() }
        binding.btnFinish.setOnClickListener { vm.finishSimulation() }
        binding.btnClearTrack.setOnClickListener { vm.clearTrackOnly() }

        val tapOverlay = MapEventsOverlay(object : MapEventsReceiver {
            override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
                // If there is no point, return false so the tap is not consumed and nothing is
                // sent to the view model.
                p ?: return false
                vm.onMapTap(p)
                return true
            }

            override fun longPressHelper(p: GeoPoint?): Boolean = false
        })
        // Index 0 puts the tap overlay beneath all markers added later, so marker clicks get first
        // chance at the tap before it becomes a map tap.
        binding.mapView.overlays.add(0, tapOverlay)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return. Each flow
            // runs in its own child coroutine so one collector never waits on another.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vm.uiFlow.collectLatest { ui ->
                        binding.tvHint.text = ui.hint
                        binding.tvStatus.text = ui.status
                        binding.btnStart.isEnabled = ui.canStart
                        binding.btnFinish.isEnabled = ui.canFinish
                    }
                }
                launch {
                    vm.zoneFlow.collectLatest { zone ->
                        renderZoneOverlays(zone)
                    }
                }
                launch {
                    vm.trackFlow.collectLatest { track ->
                        renderTrack(track)
                    }
                }
                launch {
                    vm.locationFlow.collectLatest { point ->
                        renderLocationMarker(point)
                    }
                }
            }
        }
    }

    private fun renderZoneOverlays(zone: ZoneDetailDto?) {
        val map = binding.mapView
        // This removes exactly the markers added by the previous render and leaves the tap
        // overlay, the track and the location marker in place.
        map.overlays.removeAll(poiMarkers.toSet())
        map.overlays.removeAll(amenityMarkers.toSet())
        poiMarkers.clear()
        amenityMarkers.clear()
        if (zone == null) {
            map.invalidate()
            return
        }

        // Numbered POI icons are used only when the client id equals this value; every other
        // client gets the generic pin.
        val isNumberedPoi = ClientConfig.clientId == "saki"
        // The order index is the position in controlPoints, counted before unparseable points are
        // dropped. If the second point has a bad location, the third point still shows 3.
        zone.controlPoints.forEachIndexed { index, cp ->
            createPoiMarker(map, cp, orderIndex = index, renderAsNumber = isNumberedPoi)?.let {
                poiMarkers.add(it)
            }
        }
        vm.publishedAmenities(zone).forEach { marker ->
            createAmenityMarker(map, marker)?.let { amenityMarkers.add(it) }
        }
        map.overlays.addAll(poiMarkers)
        map.overlays.addAll(amenityMarkers)
        map.invalidate()
        fitZoneIfNeeded()
    }

    private fun createPoiMarker(
        map: MapView,
        cp: ControlPointPreviewDto,
        orderIndex: Int,
        renderAsNumber: Boolean,
    ): Marker? {
        // A location that cannot be parsed or converted yields null, and the caller simply skips
        // that point.
        val mapLocation = MapLocation.fromString(cp.location) ?: return null
        val geoPoint = mapLocation.toGeoPoint() ?: return null
        return Marker(map).apply {
            position = geoPoint
            title = cp.name
            snippet = GuestCopy
                .placeSubtitle(cp.shortDescription)
                .takeIf { it.isNotBlank() }
            if (renderAsNumber) {
                // Numbered badges are centred on the point. The pin icon is anchored at its bottom
                // so the tip sits on the location.
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                icon = PoiMapMarkerFactory.create(
                    requireContext(),
                    orderIndex + 1,
                    GuestCopy.isMapAnchor(cp.name),
                )
            } else {
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                setIcon(R.drawable.ic_marker_poi, requireContext())
            }
        }
    }

    private fun createAmenityMarker(map: MapView, marker: MapMarkerDto): Marker? {
        val mapLocation = MapLocation.fromString(marker.location) ?: return null
        val geoPoint = mapLocation.toGeoPoint() ?: return null
        return Marker(map).apply {
            position = geoPoint
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            title = marker.name
            snippet = marker.shortDescription.takeIf { it.isNotBlank() }
            icon = AmenityMapMarkerFactory.create(requireContext(), marker.iconKey)
            // Returning true consumes the click, so this dialog is shown instead of the marker's
            // default handling.
            setOnMarkerClickListener { _, _ ->
                MapMarkerInfoDialog.newInstance(marker).show(childFragmentManager, "MapMarkerInfoDialog")
                true
            }
        }
    }

    private fun fitZoneIfNeeded() {
        if (didInitialFit) return
        // Amenities are included so the initial fit also covers zones that have amenities but no
        // control points.
        val geoPoints = poiMarkers.map { it.position } + amenityMarkers.map { it.position }
        if (geoPoints.isEmpty()) return
        val map = binding.mapView
        val bbox = BoundingBox.fromGeoPoints(geoPoints)
        val runFit = Runnable {
            // The runnable may run after the fragment has been detached. In that case it does
            // nothing and leaves didInitialFit false.
            if (!isAdded) return@Runnable
            map.safeZoomToBoundingBox(bbox, false, 72)
            didInitialFit = true
        }
        // Before the first layout the map has no size; wait an extra frame then.
        when {
            map.width > 0 && map.height > 0 -> map.post(runFit)
            else -> map.post { map.post(runFit) }
        }
    }

    private fun renderTrack(points: List<GeoPoint>) {
        // Any previous overlay is always detached first, so an emptied or shortened track never
        // leaves the old line on the map.
        trackOverlay?.detach()
        trackOverlay = null
        // A line needs at least two points. After the first simulated position, for example, the
        // old track is cleared and nothing new is drawn.
        if (points.size < 2) {
            binding.mapView.invalidate()
            return
        }
        trackOverlay = RouteTrackOverlay(
            requireContext(),
            binding.mapView,
            points,
            R.color.colorGreen,
            5f,
            true,
        ).also { it.attach(false) }
    }

    private fun renderLocationMarker(point: GeoPoint?) {
        val map = binding.mapView
        // A new marker is created for every emission rather than moving the old one, so the old
        // marker must be removed first.
        locationMarker?.let { map.overlays.remove(it) }
        locationMarker = null
        if (point == null) {
            map.invalidate()
            return
        }
        val marker = Marker(map).apply {
            position = point
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            title = "Вы (симуляция)"
            setIcon(R.drawable.ic_marker_current, requireContext())
        }
        map.overlays.add(marker)
        locationMarker = marker
        map.invalidate()
    }

    companion object {
        /**
         * There are no arguments to pass, because all of the screen's state comes from the view
         * model.
         */
        fun newInstance() = MockRouteSimulatorFragment()
    }
}
