/*
 * Shows one zone's details next to a map, in one of two layouts picked by client id. The park
 * layout has route cards and a start button. The tabbed layout has Overview, Routes and Places
 * tabs. onCreate passes the zone id to the view model. onViewCreated then builds the layout and,
 * while the view is started, collects four view-model flows: zone, points, routes and highlighted
 * track, which drive the header, the markers, the route lists and the track overlay. The two
 * marker lists and trackOverlay are shared state: each render removes only its own earlier
 * markers, and the auto-fit zoom reads all of them.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.data.api.v2.dto.MapMarkerDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.databinding.FZoneDetailsUserMapBinding
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2
import ru.renretro.cai.trails.presentation.dialogs.ControlPointInfoDialog
import ru.renretro.cai.trails.presentation.dialogs.MapMarkerInfoDialog
import ru.renretro.cai.trails.presentation.dialogs.ZonePlacesBottomSheet
import ru.renretro.cai.trails.presentation.groups.ControlPointRowItem
import ru.renretro.cai.trails.presentation.groups.RoutePreviewActionsItem
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.renretro.cai.trails.presentation.screens.map.safeZoomToBoundingBox
import ru.renretro.cai.trails.presentation.screens.map.setIcon
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackOverlay
import ru.renretro.cai.trails.presentation.utils.AmenityMapMarkerFactory
import ru.renretro.cai.trails.presentation.utils.GuestCopy
import ru.renretro.cai.trails.presentation.utils.PoiMapMarkerFactory
import ru.renretro.cai.trails.presentation.utils.SakiTerrenkurCopy
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import javax.inject.Inject

/**
 * The view model is typed by its interface, while viewModels creates the concrete
 * ZoneDetailsUserMapVm.
 */
@AndroidEntryPoint(BaseMapFragment::class)
class ZoneDetailsUserMapFragment :
    Hilt_ZoneDetailsUserMapFragment<IZoneDetailsUserMapVm>(R.layout.f_zone_details_user_map) {

    companion object {
        /**
         * Argument keys used only by newInstance, onCreate and applyInitialTabIfNeeded.
         */
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val INITIAL_TAB_ARG = "INITIAL_TAB_ARG"

        /**
         * A null or blank initialTab is not stored, so applyInitialTabIfNeeded returns early and
         * the tabbed layout stays on Overview.
         */
        fun newInstance(zoneId: Long, initialTab: String? = null) =
            ZoneDetailsUserMapFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
                if (!initialTab.isNullOrBlank()) {
                    putString(INITIAL_TAB_ARG, initialTab)
                }
            }
    }

    /**
     * In the tabbed layout, OVERVIEW shows the map and the other two tabs show the items list
     * instead.
     */
    private enum class Tab { OVERVIEW, ROUTES, PLACES }

    @Inject
    lateinit var controlPointRepository: ControlPointRepositoryV2

    override val vm: IZoneDetailsUserMapVm by viewModels<ZoneDetailsUserMapVm>()
    private val binding by viewBinding(FZoneDetailsUserMapBinding::bind)

    /**
     * The adapter is a field that outlives each view, so onDestroyView unhooks it from the list.
     */
    private val adapter = GroupieAdapter()
    /**
     * Markers this fragment added, kept so they can be removed from the map overlays without
     * touching any other overlay.
     */
    private val pointMarkers = mutableListOf<Marker>()
    private val amenityMarkers = mutableListOf<Marker>()
    /**
     * While this is non-null, fitMarkersIfNeeded does not zoom, so a shown track keeps its own
     * framing.
     */
    private var trackOverlay: RouteTrackOverlay? = null
    private var selectedTab: Tab = Tab.OVERVIEW
    /**
     * Set only by selectParkRoute; it drives the card highlight and the start button.
     */
    private var selectedRouteId: Long? = null
    /**
     * Guards the initial tab so the argument is applied at most once per fragment instance, not on
     * every view creation.
     */
    private var initialTabApplied = false

    override val isBottomNavViewVisible: Boolean = true

    override val materialToolbar: MaterialToolbar get() = binding.toolbar
    override val mapView: MapView get() = binding.mapView

    /**
     * Read on each access, so it always matches the current ClientConfig value.
     */
    private val isParkUi: Boolean
        get() = ClientConfig.clientId == "saki"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives -1L, which is passed on to the view model unchanged.
        vm.initZone(arguments?.getLong(ZONE_ID_ARG, -1L) ?: -1L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.items.adapter = adapter

        if (isParkUi) {
            setupParkUi()
        } else {
            setupTabbedUi()
        }

        // Listens for the places sheet's result: a point id of zero or less, including the -1
        // default for a missing key, opens no dialog.
        childFragmentManager.setFragmentResultListener(
            "ZonePlacesBottomSheet",
            viewLifecycleOwner
        ) { _, bundle ->
            val pointId = bundle.getLong("pointId", -1L)
            if (pointId > 0L) showPointDialog(pointId)
        }

        // repeatOnLifecycle cancels these collectors on stop and restarts them on start, so each
        // restart renders again from the flows' current values.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vm.zoneFlow.collectLatest { zone ->
                        if (!isParkUi) renderHeader(zone)
                        // A null zone gives an empty list, which clears every amenity marker.
                        publishedMapMarkers = zone?.mapMarkers
                            ?.filter { it.isPublished }
                            ?.sortedBy { it.sortOrder }
                            .orEmpty()
                        renderAmenityMarkers(publishedMapMarkers)
                    }
                }
                launch {
                    vm.pointsFlow.collectLatest { points ->
                        renderPointMarkers(points)
                        // The Places tab is built from pointsFlow, so it is redrawn when points
                        // change.
                        if (!isParkUi) renderSelectedTab()
                    }
                }
                launch {
                    // Park routes are shown as cards; the tabbed layout redraws whichever tab is
                    // open.
                    vm.routesFlow.collectLatest { routes ->
                        if (isParkUi) renderParkRoutes(routes)
                        else renderSelectedTab()
                    }
                }
                launch {
                    vm.highlightedTrackFlow.collectLatest { track ->
                        renderTrack(track)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaching stops the long-lived adapter from keeping the destroyed RecyclerView.
        binding.items.adapter = null
        super.onDestroyView()
    }

    /**
     * The park layout has no tabs, hero, stats or list; the map is always visible.
     */
    private fun setupParkUi() = with(binding) {
        tabs.isVisible = false
        heroFrame.isVisible = false
        statsRow.isVisible = false
        tvDescription.isVisible = false
        items.isVisible = false
        mapStage.isVisible = true
        mapView.isVisible = true

        btnPlacesList.setOnClickListener { openPlacesSheet() }
        btnStartRoute.setOnClickListener {
            selectedRouteId?.let(vm::onRouteChoose)
        }
        // Hidden until a card is tapped, since the click handler does nothing without a selected
        // route.
        btnStartRoute.isVisible = false
    }

    /**
     * The tabbed layout hides every park-only control.
     */
    private fun setupTabbedUi() = with(binding) {
        btnPlacesList.isVisible = false
        btnStartRoute.isVisible = false
        routesContainer.isVisible = false
        routesSectionTitle.isVisible = false

        // This check runs before the listener is added, so it does not trigger a render.
        tabs.check(R.id.btnOverview)
        // A toggle group reports both the unchecked and the newly checked button, so unchecked
        // events are ignored.
        tabs.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            selectedTab = when (checkedId) {
                R.id.btnRoutes -> Tab.ROUTES
                R.id.btnPlaces -> Tab.PLACES
                else -> Tab.OVERVIEW
            }
            updateTabStyles()
            renderSelectedTab()
        }
        updateTabStyles()
        // Must run after the listener is attached, because the check it makes is what sets
        // selectedTab and renders.
        applyInitialTabIfNeeded()
    }

    private fun openPlacesSheet() {
        // Prevents a second sheet on a quick double tap.
        if (childFragmentManager.findFragmentByTag("ZonePlacesBottomSheet") != null) return
        ZonePlacesBottomSheet
            .newInstance(getString(R.string.zone_places_sheet_title))
            .also { it.setPoints(vm.pointsFlow.value) }
            .show(childFragmentManager, "ZonePlacesBottomSheet")
    }

    /**
     * Rebuilds every card on each call, ordered by SakiTerrenkurCopy.sortKey of the route name.
     */
    private fun renderParkRoutes(routes: List<RouteResponse>) = with(binding.routesContainer) {
        removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        routes
            .sortedBy { SakiTerrenkurCopy.sortKey(it.name) }
            .forEachIndexed { index, route ->
                val itemView = inflater.inflate(R.layout.item_park_route, this, false)
                val copy = SakiTerrenkurCopy.forRoute(route.name, route.length)

                itemView.findViewById<TextView>(R.id.routeTitle).text = copy.title
                itemView.findViewById<TextView>(R.id.routeSubtitle).text = copy.meta
                // Without a copy index, the label is the 1-based position after sorting; the third
                // card shows "3".
                itemView.findViewById<TextView>(R.id.routeIndex).text = (copy.index ?: index + 1).toString()
                itemView.findViewById<TextView>(R.id.routeTag)?.run {
                    val tag = copy.loadTag
                    if (!tag.isNullOrBlank()) {
                        isVisible = true
                        text = tag
                        // Indices 2 and 3 get the leaf background; every other value, null
                        // included, gets terra.
                        val bg = when (copy.index) {
                            2, 3 -> R.drawable.bg_spk_tag_leaf
                            else -> R.drawable.bg_spk_tag_terra
                        }
                        // runCatching swallows any failure to set the background and leaves the
                        // tag visible.
                        runCatching { setBackgroundResource(bg) }
                    } else {
                        isVisible = false
                    }
                }

                val selected = selectedRouteId == route.id
                val bgName = if (selected) "bg_spk_route_card_selected" else "bg_spk_route_card"
                // The drawable is looked up by name at runtime; if it is not found the id is 0 and
                // the layout's own background stays.
                val bgId = resources.getIdentifier(bgName, "drawable", requireContext().packageName)
                if (bgId != 0) itemView.setBackgroundResource(bgId)

                itemView.setOnClickListener { selectParkRoute(route.id) }
                addView(itemView)
            }
    }

    /**
     * Redrawing from the current routes moves the highlight to the tapped card before the view
     * model shows the route.
     */
    private fun selectParkRoute(routeId: Long) {
        selectedRouteId = routeId
        binding.btnStartRoute.isVisible = true
        renderParkRoutes(vm.routesFlow.value)
        vm.onRouteShow(routeId)
    }

    private fun applyInitialTabIfNeeded() {
        if (isParkUi || initialTabApplied) return
        // Matching is case-insensitive and accepts English or Russian names; any other value
        // selects Overview.
        val initialTab = arguments?.getString(INITIAL_TAB_ARG)?.lowercase() ?: return
        initialTabApplied = true
        binding.tabs.check(
            when (initialTab) {
                "routes", "тропы" -> R.id.btnRoutes
                "places", "места" -> R.id.btnPlaces
                else -> R.id.btnOverview
            }
        )
    }

    private fun renderHeader(zone: ZoneDetailDto?) {
        // A null zone leaves the previous header text and image in place.
        if (zone == null) return
        binding.tvHeroTitle.text = zone.name
        binding.tvHeroSubtitle.text = GuestCopy.placeSubtitle(zone.shortDescription)
            .ifBlank { "Маршруты и места" }
        binding.tvRoutesCount.text = zone.routes.size.toString()
        binding.tvPlacesCount.text = zone.controlPoints.size.toString()
        binding.tvVisitSummary.text = if (zone.routes.isNotEmpty()) {
            getString(R.string.zone_visit_summary_with_routes, zone.controlPoints.size, zone.routes.size)
        } else {
            getString(R.string.zone_visit_summary, zone.controlPoints.size)
        }
        binding.tvVisitSummary.isVisible = false
        binding.tvDescription.text = zone.longDescription ?: zone.shortDescription
        // A null or blank URL loads the placeholder drawable instead, so Glide never gets an empty
        // string.
        val model = zone.imageUrl?.takeIf { it.isNotBlank() } ?: R.drawable.bg_rounded_ligt_gray
        Glide.with(binding.heroImage)
            .load(model)
            .placeholder(R.drawable.bg_rounded_ligt_gray)
            .error(R.drawable.bg_rounded_ligt_gray)
            .centerCrop()
            .into(binding.heroImage)
        applyChromeVisibility()
    }

    private fun updateTabStyles() {
        if (isParkUi || ClientConfig.clientId != "saki") return
        styleTab(binding.btnOverview, selectedTab == Tab.OVERVIEW)
        styleTab(binding.btnRoutes, selectedTab == Tab.ROUTES)
        styleTab(binding.btnPlaces, selectedTab == Tab.PLACES)
    }

    /**
     * Selected tabs get a filled background, dark text and bold type; the others get a transparent
     * background, soft text and normal weight.
     */
    private fun styleTab(button: MaterialButton, selected: Boolean) {
        button.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (selected) R.color.spk_buckthorn else android.R.color.transparent
            )
        )
        button.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (selected) R.color.spk_basalt else R.color.spk_ink_soft
            )
        )
        // Derives the style from the current typeface, so the font family is kept while only bold
        // changes.
        button.typeface = Typeface.create(
            button.typeface,
            if (selected) Typeface.BOLD else Typeface.NORMAL
        )
    }

    private fun applyChromeVisibility() {
        if (isParkUi) return
        binding.heroFrame.isVisible = true
        binding.statsRow.isVisible = true
        binding.tvVisitSummary.isVisible = false
    }

    /**
     * The adapter is cleared and refilled from the flows' current values on every call, so only
     * the open tab's rows exist.
     */
    private fun renderSelectedTab() {
        if (isParkUi) return
        val onMap = selectedTab == Tab.OVERVIEW
        applyChromeVisibility()
        binding.tvDescription.isVisible = onMap
        binding.mapStage.isVisible = onMap
        binding.mapView.isVisible = onMap
        binding.items.isVisible = !onMap
        adapter.clear()

        when (selectedTab) {
            Tab.OVERVIEW -> {
                // Posted so the refresh and fit run after the map becomes visible and is laid out.
                binding.mapView.post {
                    binding.mapView.invalidate()
                    fitMarkersIfNeeded()
                }
            }
            Tab.ROUTES -> {
                vm.routesFlow.value.forEach { route ->
                    adapter.add(
                        RoutePreviewActionsItem(
                            route,
                            { routeId ->
                                selectedTab = Tab.OVERVIEW
                                // Checking Overview fires the tab listener, which renders the map
                                // again before the view model shows the chosen route.
                                binding.tabs.check(R.id.btnOverview)
                                updateTabStyles()
                                vm.onRouteShow(routeId)
                            },
                            vm::onRouteChoose
                        )
                    )
                }
            }
            Tab.PLACES -> {
                vm.pointsFlow.value.forEach { point ->
                    adapter.add(ControlPointRowItem(point, ::showPointDialog))
                }
            }
        }

        // Scrolls so the tabs sit at the top of the screen, with the list right below them.
        if (!onMap) {
            binding.contentScroll.post {
                binding.contentScroll.smoothScrollTo(0, binding.tabs.top)
            }
        }
    }

    /**
     * Only this fragment's point markers are removed, so amenity markers and the track stay.
     */
    private fun renderPointMarkers(points: List<ControlPointResponse>) {
        binding.mapView.overlays.removeAll(pointMarkers)
        pointMarkers.clear()

        val useNumbered = ClientConfig.clientId == "saki"
        // The number comes from the position in the full list, skipped points included: if point 2
        // has no valid location, point 3 still shows 3.
        points.forEachIndexed { index, point ->
            val location = MapLocation.fromString(point.location) ?: return@forEachIndexed
            val position = location.toGeoPoint() ?: return@forEachIndexed
            val accent = GuestCopy.isMapAnchor(point.name)
            val marker = Marker(binding.mapView).apply {
                this.position = position
                // Numbered icons are centred on the spot; the plain pin below is re-anchored at
                // its bottom tip.
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                title = point.name
                snippet = GuestCopy.placeSubtitle(point.shortDescription).takeIf { it.isNotBlank() }
                if (useNumbered) {
                    icon = PoiMapMarkerFactory.create(requireContext(), index + 1, accent)
                } else {
                    setIcon(R.drawable.ic_marker_poi, requireContext())
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                }
                setOnMarkerClickListener { _, _ ->
                    showPointDialog(point.id)
                    // Returning true consumes the tap, so the map does not run its own marker
                    // handling.
                    true
                }
            }
            pointMarkers += marker
            binding.mapView.overlays.add(marker)
        }

        binding.mapView.invalidate()
        fitMarkersIfNeeded()
    }

    private var publishedMapMarkers: List<MapMarkerDto> = emptyList()

    private fun fitMarkersIfNeeded() {
        // In the tabbed layout, zooming happens only on Overview, where the map is visible.
        if (!isParkUi && selectedTab != Tab.OVERVIEW) return
        // && binds tighter than ||, so this returns when there are no markers at all or when a
        // track is shown.
        if (pointMarkers.isEmpty() && amenityMarkers.isEmpty() || trackOverlay != null) return
        val mapView = binding.mapView
        val geoPoints = pointMarkers.map { it.position } + amenityMarkers.map { it.position }
        if (geoPoints.isEmpty()) return
        val boundingBox = BoundingBox.fromGeoPoints(geoPoints)

        // A padding of 64 is passed with the box.
        val zoomToBoxAction = {
            mapView.safeZoomToBoundingBox(boundingBox, false, 64)
        }

        if (mapView.width > 0 && mapView.height > 0) {
            mapView.post { zoomToBoxAction() }
        } else {
            // Wait until the map has been laid out before zooming
            val vto = mapView.viewTreeObserver
            // A zero-size map cannot fit a bounding box. The listener stays attached through
            // layout passes until both sides are positive, then removes itself and zooms once,
            // posted so that the base map's default zoom, posted before the first layout, cannot
            // come after it.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (mapView.width > 0 && mapView.height > 0) {
                        mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        mapView.post { zoomToBoxAction() }
                    }
                }
            })
        }
    }

    private fun renderTrack(track: List<GeoPoint>?) {
        // The old track is always detached first, so at most one track overlay exists; a null
        // track clears it and lets marker fits zoom again.
        trackOverlay?.detach()
        trackOverlay = null

        if (track == null) return

        val trackColor = R.color.explore_green

        trackOverlay = RouteTrackOverlay(
            requireContext(),
            binding.mapView,
            track,
            trackColor
        ).apply {
            attach(true)
        }
    }

    /**
     * Same replace-then-fit flow as the point markers, with icons chosen by iconKey.
     */
    private fun renderAmenityMarkers(markers: List<MapMarkerDto>) {
        binding.mapView.overlays.removeAll(amenityMarkers)
        amenityMarkers.clear()

        markers.forEach { item ->
            val location = MapLocation.fromString(item.location) ?: return@forEach
            val position = location.toGeoPoint() ?: return@forEach
            val marker = Marker(binding.mapView).apply {
                this.position = position
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                title = item.name
                snippet = item.shortDescription.takeIf { !it.isNullOrBlank() }
                icon = AmenityMapMarkerFactory.create(requireContext(), item.iconKey)
                setOnMarkerClickListener { _, _ ->
                    MapMarkerInfoDialog.newInstance(item).show(childFragmentManager, "MapMarkerInfoDialog")
                    true
                }
            }
            amenityMarkers += marker
            binding.mapView.overlays.add(marker)
        }

        binding.mapView.invalidate()
        fitMarkersIfNeeded()
    }

    /**
     * Shared by the point markers, the Places list and the places sheet result.
     */
    private fun showPointDialog(pointId: Long) {
        ControlPointInfoDialog.newInstance(pointId)
            .show(childFragmentManager, "ControlPointInfoDialog")
    }
}
