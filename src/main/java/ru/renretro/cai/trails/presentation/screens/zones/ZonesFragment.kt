/*
 * Shows zones in a horizontal list and as map markers, filtered by the search text and ordered by
 * distance from the user once a location fix is known. Zones from vm.zonesFlow are stored in
 * allZones, and renderZones filters them and rebuilds both the adapter items and the markers. It
 * runs again whenever the zones, the query, the error state or the first location fix changes.
 * When location permission is granted, a MyLocationNewOverlay is attached, and its first fix sets
 * currentLocation and can center the map. Until then, the map is fitted to the bounds of the shown
 * zones.
 */
package ru.renretro.cai.trails.presentation.screens.zones

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FZonesBinding
import ru.renretro.cai.trails.presentation.groups.ZoneNearbyItem
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.renretro.cai.trails.presentation.screens.map.setIcon

@AndroidEntryPoint(BaseMapFragment::class)
class ZonesFragment : Hilt_ZonesFragment<IZonesVm>(R.layout.f_zones) {
    /**
     * The property is typed as the interface that the base fragment declares, while viewModels
     * creates the ZonesVm implementation behind it.
     */
    override val vm: IZonesVm by viewModels<ZonesVm>()

    private val binding: FZonesBinding by viewBinding(FZonesBinding::bind)
    override val materialToolbar: MaterialToolbar get() = binding.toolbar
    override val mapView: MapView get() = binding.mapView
    override val isBottomNavViewVisible: Boolean = true

    private val zonesAdapter = GroupieAdapter()
    /**
     * Holds the markers added by the latest render, so the next render removes exactly these and
     * leaves other overlays, such as the location overlay, on the map.
     */
    private val zoneMarkers: MutableList<Marker> = mutableListOf()
    private var locationOverlay: MyLocationNewOverlay? = null
    /**
     * Stays null until the overlay's first fix. While it is null, zones have no distance label,
     * keep their incoming order, and the map zooms to fit them.
     */
    private var currentLocation: GeoPoint? = null

    /**
     * Holds the last unfiltered list from vm.zonesFlow. Every render filters from it, so deleting
     * search text widens the result again.
     */
    internal var allZones: List<ZoneExploreUi> = emptyList()

    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // Runs after the system permission dialog closes. Centering is requested here because the
        // user asked for their location.
        if (hasLocationPermission()) {
            enableMyLocation(centerOnFirstFix = true)
        } else {
            renderLocationHint()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.zonesList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = zonesAdapter
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit re-renders with the full text; renderZones does the trimming and case
            // folding.
            override fun afterTextChanged(s: Editable?) = renderZones(s?.toString().orEmpty())
        })

        binding.btnMyLocation.setOnClickListener { requestOrCenterLocation() }
        binding.tvLocationHint.setOnClickListener { requestOrCenterLocation() }

        // At startup the first fix does not recenter the map; only a tap, or a permission result,
        // asks for centering.
        if (hasLocationPermission()) {
            enableMyLocation(centerOnFirstFix = false)
        } else {
            renderLocationHint()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED and are launched again
            // when it returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vm.zonesFlow.collectLatest { zones ->
                        allZones = zones
                        // Reuses the current search text, so a new zone list keeps the user's
                        // filter.
                        renderZones(binding.searchInput.text?.toString().orEmpty())
                    }
                }
                launch {
                    vm.errorMessageFlow.collectLatest { message ->
                        if (message != null) {
                            // A non-null message is shown in the empty label. When the message
                            // clears, renderZones restores the label to the list's own empty
                            // state.
                            binding.tvEmpty.isVisible = true
                            binding.tvEmpty.text = message
                        } else {
                            renderZones(binding.searchInput.text?.toString().orEmpty())
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Stops location updates before the view is torn down. Nulling the field makes the next
        // view create an overlay for its own MapView.
        locationOverlay?.disableMyLocation()
        locationOverlay = null
        super.onDestroyView()
    }

    private fun renderZones(query: String) {
        // For example, the query "  Lake " becomes "lake" and matches any name or short
        // description that contains it in any case. A blank query keeps every zone.
        val normalizedQuery = query.trim().lowercase(Locale.getDefault())
        val filtered = allZones
            .filter {
                normalizedQuery.isEmpty() ||
                    it.zone.name.lowercase(Locale.getDefault()).contains(normalizedQuery) ||
                    it.zone.shortDescription.lowercase(Locale.getDefault()).contains(normalizedQuery)
            }
            .sortedWith(compareBy { zone ->
                val current = currentLocation
                val center = zone.center
                // Zones without a center, and every zone while the location is unknown, get
                // Double.MAX_VALUE and sort last. sortedWith is stable, so ties keep their
                // incoming order.
                if (current == null || center == null) Double.MAX_VALUE else current.distanceToAsDouble(center)
            })

        // The adapter is cleared and refilled on every render rather than diffed.
        zonesAdapter.clear()
        filtered.forEach { zone ->
            zonesAdapter.add(
                ZoneNearbyItem(
                    item = zone,
                    distanceLabel = distanceLabel(zone.center),
                    onClick = { vm.onZoneClick(zone.zone.id) },
                )
            )
        }

        // The label shows only when nothing matches and no error is set. Its text tells an empty
        // catalog apart from a query with no matches.
        binding.tvEmpty.isVisible = filtered.isEmpty() && vm.errorMessageFlow.value == null
        if (binding.tvEmpty.isVisible) {
            binding.tvEmpty.text = if (normalizedQuery.isEmpty()) {
                "Зоны пока не добавлены"
            } else {
                "Ничего не найдено"
            }
        }

        renderZoneMarkers(filtered)
    }

    private fun renderZoneMarkers(zones: List<ZoneExploreUi>) {
        // Only this fragment's previous markers are taken off the map before the new ones are
        // added.
        binding.mapView.overlays.removeAll(zoneMarkers.toSet())
        zoneMarkers.clear()

        zones.forEach { zone ->
            val center = zone.center ?: return@forEach
            val marker = Marker(binding.mapView).apply {
                position = center
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                title = zone.zone.name
                snippet = zone.zone.shortDescription
                setIcon(R.drawable.ic_marker_poi, requireContext())
                setOnMarkerClickListener { _, _ ->
                    vm.onZoneClick(zone.zone.id)
                    // Returning true marks the tap as handled, so osmdroid's default marker click
                    // handling is skipped.
                    true
                }
            }
            zoneMarkers += marker
            binding.mapView.overlays.add(marker)
        }
        binding.mapView.invalidate()

        // Without a known user location, fit the map to all shown zones
        if (currentLocation == null && zones.isNotEmpty()) {
            val points = zones.mapNotNull { it.center }
            if (points.isNotEmpty()) {
                // Posted to the view's queue so the zoom runs after pending layout, animated, with
                // base_margin as padding.
                binding.mapView.post {
                    binding.mapView.zoomToBoundingBox(
                        BoundingBox.fromGeoPoints(points),
                        true,
                        resources.getDimensionPixelSize(R.dimen.base_margin),
                    )
                }
            }
        }
    }

    /**
     * Without permission it asks for both fine and coarse location and stops. The answer arrives
     * in locationPermissionLauncher.
     */
    private fun requestOrCenterLocation() {
        if (!hasLocationPermission()) {
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
            return
        }

        enableMyLocation(centerOnFirstFix = true)
        // If a fix is already known, the map centers at once; otherwise centering waits for the
        // first-fix callback that enableMyLocation registers.
        currentLocation?.let(::centerMapOn)
    }

    /**
     * Does nothing without permission. Otherwise it creates and attaches the overlay once per
     * view, enables it, and registers a first-fix callback that stores the location and
     * re-renders.
     */
    private fun enableMyLocation(centerOnFirstFix: Boolean) {
        if (!hasLocationPermission()) return

        if (locationOverlay == null) {
            locationOverlay = MyLocationNewOverlay(
                GpsMyLocationProvider(requireContext()),
                binding.mapView,
            ).also { overlay ->
                binding.mapView.overlays.add(overlay)
            }
        }

        locationOverlay?.apply {
            enableMyLocation()
            renderLocationHint()
            // The first-fix callback is not run on the UI thread, so view work is posted back to
            // it; if the fragment has no activity or view by then, the update is skipped.
            runOnFirstFix {
                activity?.runOnUiThread {
                    if (view == null) return@runOnUiThread
                    val location = myLocation ?: return@runOnUiThread
                    currentLocation = location
                    renderLocationHint()
                    renderZones(binding.searchInput.text?.toString().orEmpty())
                    if (centerOnFirstFix) {
                        centerMapOn(location)
                    }
                }
            }
        }
    }

    private fun centerMapOn(location: GeoPoint) {
        binding.mapView.controller.animateTo(location)
        // This only ever zooms in: a map already closer than LOCATION_ZOOM keeps its current zoom.
        if (binding.mapView.zoomLevelDouble < LOCATION_ZOOM) {
            binding.mapView.controller.setZoom(LOCATION_ZOOM)
        }
    }

    private fun renderLocationHint() {
        // The hint is visible while permission is missing or no fix has arrived yet, and its text
        // says which of the two is the case.
        binding.tvLocationHint.isVisible = !hasLocationPermission() || currentLocation == null
        binding.tvLocationHint.text = if (hasLocationPermission()) {
            "Определяем ваше местоположение…"
        } else {
            "Разрешить геолокацию и показать зоны рядом"
        }
    }

    /**
     * Returns null when either point is unknown, so the list item shows no distance.
     */
    private fun distanceLabel(center: GeoPoint?): String? {
        val from = currentLocation ?: return null
        val to = center ?: return null
        val meters = from.distanceToAsDouble(to)
        // For example, 850.7 m shows as 850 (truncated) with the metre suffix, and 12345 m shows
        // as 12.3, or 12,3 in comma locales, with the kilometre suffix.
        return if (meters < 1_000) {
            "${meters.toInt()} м"
        } else {
            String.format(Locale.getDefault(), "%.1f км", meters / 1_000)
        }
    }

    private fun hasLocationPermission(): Boolean {
        // Returns false when the fragment has no context; a grant of either fine or coarse
        // location counts.
        val context = context ?: return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /**
         * The minimum zoom level the map is raised to when centering on the user.
         */
        private const val LOCATION_ZOOM = 11.0

        fun newInstance(): ZonesFragment = ZonesFragment()
    }
}
