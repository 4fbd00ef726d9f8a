/*
 * Shows an active route on an osmdroid map and tracks the user's position through a bound
 * LocationTrackingService. The view model gets the zone, route and history ids in onCreate, and
 * each ActiveRoute it emits redraws the overlays and the progress texts. Once fine location
 * permission is granted, the service is started and bound; the binding is renewed in onResume and
 * released in onPause. When the connection arrives, it opens collectors for location, tracking
 * state and test-walk state, and these keep the location marker and the my-location button
 * current.
 */
package ru.renretro.cai.trails.presentation.screens.route.active.map

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.LocationTrackingService
import ru.renretro.cai.trails.databinding.FActiveRouteMapBinding
import ru.renretro.cai.trails.domain.models.ActiveRoute
import ru.renretro.cai.trails.domain.models.SegmentStatus
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.renretro.cai.trails.presentation.screens.map.MapMarkerData
import ru.renretro.cai.trails.presentation.screens.map.saki.SakiParkMapChrome
import ru.renretro.cai.trails.presentation.screens.map.setMarker
import ru.zendafen.template.presentation.utils.extensions.PermissionLauncher
import ru.zendafen.template.presentation.utils.extensions.PermissionResult
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import ru.zendafen.template.presentation.utils.extensions.isPermissionGranted

/**
 * The fragment is created through newInstance, which fills the argument keys that onCreate reads
 * back.
 */
@AndroidEntryPoint(BaseMapFragment::class)
internal class ActiveRouteMapFragment : Hilt_ActiveRouteMapFragment<IActiveRouteMapVm>(
    R.layout.f_active_route_map
) {

    private val binding by viewBinding(FActiveRouteMapBinding::bind)

    override val vm: IActiveRouteMapVm by viewModels<ActiveRouteMapVm>()

    /**
     * Bundle.getLong returns 0 for a missing key, so this is null only when the fragment has no
     * arguments at all.
     */
    private val zoneIdArg: Long? get() = arguments?.getLong(ZONE_ID_ARG)
    private val routeIdArg: Long? get() = arguments?.getLong(ROUTE_ID_ARG)
    /**
     * A missing history id comes back as 0 from getLong, and takeIf turns it into null; so do
     * negative ids.
     */
    private val historyIdArg: Long? get() = arguments?.getLong(HISTORY_ID_ARG)?.takeIf { it > 0 }
    
    /**
     * The service is non-null only between onServiceConnected and onServiceDisconnected or the
     * next unbind.
     */
    private var locationService: LocationTrackingService? = null
    /**
     * Unbinding a connection that is not bound throws IllegalArgumentException, so unbindService
     * checks this flag first.
     */
    private var isServiceBound = false
    /**
     * The location marker is kept here so that showRoute can put it back after it clears every
     * overlay.
     */
    private var myLocationMarker: Marker? = null
    /**
     * Holds the collectors from the last connection so that a reconnect can cancel them before it
     * opens new ones.
     */
    private val serviceUpdateJobs = mutableListOf<Job>()
    
    private val permissionLauncher = PermissionLauncher.init(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) { permissionResult ->
        when (permissionResult) {
            is PermissionResult.Granted -> {
                startService()
            }
            is PermissionResult.NotGranted -> {
                // The dialog appears only when the permission can now be granted only in system
                // settings; an ordinary refusal shows nothing.
                if (permissionResult.isGrantingPermissionInSettingsRequired()) {
                    vm.showPermissionDeniedDialog()
                }
            }
        }
    }
    
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The cast expects the service's own LocalBinder; any other binder type throws
            // ClassCastException.
            val localBinder = binder as LocationTrackingService.LocalBinder
            locationService = localBinder.getService()
            isServiceBound = true
            subscribeToServiceUpdates()
        }
        
        override fun onServiceDisconnected(name: ComponentName?) {
            locationService = null
            isServiceBound = false
        }
    }

    override val mapView: MapView
        get() = binding.mapView

    override val isBottomNavViewVisible: Boolean
        get() = false

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `?: return` skips initRoute completely when there are no arguments, and the view
        // model is then left uninitialised.
        vm.initRoute(
            zoneId = zoneIdArg ?: return,
            routeId = routeIdArg ?: return,
            historyId = historyIdArg,
        )
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // collectLatest drops a redraw still in progress when a newer route arrives, so only the
        // latest state is drawn.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            vm.activeRouteFlow.collectLatest { route ->
                route?.showRoute()
            }
        }

        binding.completeSegmentButton.setOnClickListener {
            vm.showCompleteSegmentDialog()
        }
        
        binding.fabMyLocation.setOnClickListener {
            toggleLocationTracking()
        }
        
        // Returning true consumes the long press, so it toggles the test walk without also firing
        // the click listener.
        binding.fabMyLocation.setOnLongClickListener {
            toggleTestWalk()
            true
        }
        
        checkLocationPermission()
    }
    
    /**
     * The permission can change while the screen is away, so it is checked again here before the
     * service is bound.
     */
    override fun onResume() {
        super.onResume()
        // Подключаемся к сервису при возврате на фрагмент
        if (isPermissionGranted()) {
            startService()
        }
    }
    
    override fun onPause() {
        // Отключаемся от сервиса при уходе с фрагмента, но не останавливаем его
        unbindService()
        super.onPause()
    }

    /**
     * The overlay order is map chrome first, then the saved location marker, then a new route
     * overlay built from this route.
     */
    private fun ActiveRoute.showRoute() {
        updateRouteInfo(this)
        val savedPos = myLocationMarker
        // Clearing also removes the location marker, so it is saved before the clear and added
        // back after it.
        mapView.overlays.clear()
        SakiParkMapChrome.reapplyAfterClear(mapView)
        savedPos?.let { marker ->
            mapView.overlays.add(marker)
            myLocationMarker = marker
        }
        val overlay = ActiveRouteMapOverlay(requireContext(), mapView, this)
        mapView.overlays.add(overlay)
        mapView.invalidate()
    }
    
    private fun updateRouteInfo(route: ActiveRoute) {
        binding.tvRouteName.text = route.route.name
        
        val completed = route.completedSegments.size
        val total = route.segments.size
        binding.tvProgress.text = "Прогресс: $completed из $total сегментов"
        
        val current = route.currentSegment
        // A segment still IN_PROGRESS is neither completed nor remaining. For example, with 5
        // segments, 2 completed and the current one in progress, 2 remain; with no segment in
        // progress, 3 remain.
        val remaining = if (current?.status == SegmentStatus.IN_PROGRESS) {
            total - completed - 1
        } else {
            total - completed
        }
        
        binding.tvRemaining.text = when {
            // A count at or below zero, including a route with no segments, shows the all-finished
            // text.
            remaining <= 0 -> "Все сегменты завершены"
            remaining == 1 -> "Остался: 1 сегмент"
            else -> "Осталось: $remaining сегментов"
        }
    }
    
    private fun checkLocationPermission() {
        if (!isPermissionGranted()) {
            permissionLauncher.request()
        } else {
            startService()
        }
    }
    
    private fun isPermissionGranted(): Boolean {
        return this.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    
    /**
     * Starting the service before binding it lets it keep running after onPause unbinds.
     * BIND_AUTO_CREATE creates the service if it does not exist yet.
     */
    private fun startService() {
        if (!isPermissionGranted()) return
        
        LocationTrackingService.startService(requireContext())
        
        // Подключаемся к сервису
        val intent = Intent(requireContext(), LocationTrackingService::class.java)
        requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }
    
    private fun unbindService() {
        if (isServiceBound) {
            requireContext().unbindService(serviceConnection)
            isServiceBound = false
        }
    }
    
    private fun subscribeToServiceUpdates() {
        // Cancelling first means that repeated connections never leave two collectors writing to
        // the same views.
        serviceUpdateJobs.forEach { it.cancel() }
        serviceUpdateJobs.clear()
        locationService?.let { service ->
            serviceUpdateJobs += viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                service.currentLocation.collectLatest { location ->
                    location?.let { updateLocationMarker(it) }
                }
            }
            
            serviceUpdateJobs += viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                service.isTracking.collectLatest { isTracking ->
                    updateLocationButtonState(isTracking)
                }
            }
            
            serviceUpdateJobs += viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                service.isTestWalkEnabled.collectLatest { isTestWalk ->
                    updateTestWalkButtonState(isTestWalk)
                }
            }
        }
    }
    
    private fun toggleLocationTracking() {
        if (!isPermissionGranted()) {
            permissionLauncher.request()
            return
        }
        
        // The service's tracking StateFlow decides the direction of the toggle, so the button
        // needs no state of its own.
        locationService?.let { service ->
            if (service.isTracking.value) {
                service.stopTracking()
            } else {
                service.startTracking()
            }
        } ?: run {
            // Если сервис не подключен, пытаемся его запустить
            startService()
            // If the connection has still not arrived after 500 ms, locationService is still null
            // and tracking is not started by this press.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                delay(500) // Небольшая задержка для инициализации сервиса
                locationService?.startTracking()
            }
        }
    }
    
    private fun toggleTestWalk() {
        // The long press does nothing while no service is bound.
        locationService?.let { service ->
            service.toggleTestWalk()
        }
    }
    
    private fun updateLocationButtonState(isTracking: Boolean) {
        binding.fabMyLocation.isSelected = isTracking
    }
    
    private fun updateTestWalkButtonState(isTestWalk: Boolean) {
    }
    
    /**
     * The marker is rebuilt on every location update instead of being moved.
     */
    private fun updateLocationMarker(location: GeoPoint) {
        // Удаляем предыдущий маркер текущего местоположения
        myLocationMarker?.let { marker ->
            mapView.overlays.remove(marker)
        }
        
        // Создаем новый маркер для текущего местоположения
        mapView.setMarker(
            MapMarkerData(
                location.latitude,
                location.longitude,
                "Моя локация",
                "Текущее местоположение",
                ""
            )
        )
        
        // Сохраняем ссылку на маркер
        myLocationMarker = mapView.overlays.lastOrNull() as? Marker
    }

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val ROUTE_ID_ARG = "ROUTE_ID_ARG"
        private const val HISTORY_ID_ARG = "HISTORY_ID_ARG"

        fun newInstance(zoneId: Long, routeId: Long, historyId: Long?) =
            ActiveRouteMapFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
                putLong(ROUTE_ID_ARG, routeId)
                // A null history id is left out of the bundle, and historyIdArg then reads it back
                // as null.
                if (historyId != null) {
                    putLong(HISTORY_ID_ARG, historyId)
                }
            }
    }
}
