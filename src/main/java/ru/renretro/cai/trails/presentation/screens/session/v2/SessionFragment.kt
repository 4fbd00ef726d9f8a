/*
 * Drives the screen of an active session: a map with the walked track, route checkpoints or zone
 * points, a segment card whose completion may record a heart rate, switches for location and
 * heart-rate monitoring, and a debug walk-log card. Data flows from the view model's state flows,
 * collected while the view is STARTED, into render methods. Everything that redraws the map goes
 * through scheduleMapUpdate, which debounces bursts, and then through render-hash checks that skip
 * unchanged input. The location permission request, the bound LocationTrackingService and the
 * "follow me" mode share a few pending and flag fields, so the order of their calls matters. A
 * top-level helper at the end launches a second set of collectors into a caller's scope.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.renretro.cai.trails.BuildConfig
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.data.api.v2.dto.CheckpointType
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.data.local.LocationTrackingService
import ru.renretro.cai.trails.data.local.SessionLocationLog
import ru.renretro.cai.trails.databinding.FSessionBinding
import ru.renretro.cai.trails.domain.DevMenuPrefs
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.domain.session.MonitoringDataSource
import ru.renretro.cai.trails.domain.session.SessionMonitoringState
import ru.renretro.cai.trails.presentation.screens.map.safeZoomToBoundingBox
import ru.renretro.cai.trails.presentation.screens.map.setIcon
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackOverlay
import ru.renretro.cai.trails.presentation.utils.PoiMapMarkerFactory
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.screens.general.tabs.TabContainerFragment
import ru.zendafen.template.presentation.utils.extensions.isPermissionGranted
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment

/** Экран активной сессии V2: карта + выполнение маршрута + чекпоинты. */
@AndroidEntryPoint(BaseMapFragment::class)
class SessionFragment :
    Hilt_SessionFragment<ISessionVm>(R.layout.f_session),
    TabContainerFragment.OnTabVisibleListener {

    /**
     * The delegate always builds a SessionVm, which is why the `vm as SessionVm` casts further
     * down hold even though the property is typed by the interface.
     */
    override val vm: ISessionVm by viewModels<SessionVm>()

    override val isBottomNavViewVisible = true
    override val materialToolbar: MaterialToolbar? get() = binding.toolbar
    override val mapView: MapView get() = binding.mapView

    /**
     * When the view model already holds a track or checkpoints, no default points are returned and
     * this fragment frames the map itself through maybeInitialFit and fitToRoute; otherwise the
     * choice is left to the base class.
     */
    override fun resolveDefaultZoomPoints(): List<GeoPoint> {
        if (vm.trackFlow.value.isNotEmpty() || vm.checkpointsFlow.value.isNotEmpty()) {
            return emptyList()
        }
        return super.resolveDefaultZoomPoints()
    }

    private val binding: FSessionBinding by viewBinding(FSessionBinding::bind)
    /**
     * Every marker placed by applyCheckpointsToMap or applyZonePoisToMap, kept so that they can
     * all be removed from the map overlays together before the next set is drawn.
     */
    private val checkpointMarkers = mutableListOf<Marker>()
    /** По номеру чекпоинта — для подсветки текущего отрезка. */
    private val checkpointMarkersByNumber = mutableMapOf<Int, Marker>()
    /**
     * Thicker accent polyline over the part of the track between the current segment's
     * checkpoints; it is rebuilt whenever the track or the segment changes.
     */
    private var segmentOverlay: RouteTrackOverlay? = null

    /**
     * Set once the map has been fitted to the route, so later updates don't jump the camera; reset
     * when the track empties, the session ends or the map has no size yet.
     */
    private var hasInitialFit = false
    /**
     * While true, each location from the bound service also pans the map to that point, and the
     * my-location button is tinted as active.
     */
    internal var isFollowEnabled = false
    private var trackOverlay: RouteTrackOverlay? = null
    /**
     * Guards setupMonitoringControls so that listeners are attached only once per view;
     * onDestroyView resets it so the next view gets its own listeners.
     */
    private var monitoringUiBound = false
    /** Не реагировать на слушатели переключателей при программном setChecked. */
    private var suppressMonitoringUiUpdates = false
    /**
     * Created lazily by updateSessionLocationMarker and shared by the service location stream and
     * the my-location button.
     */
    private var sessionLocationMarker: Marker? = null
    /**
     * One-shot wait for the first GPS fix after the my-location button is pressed; cancelled when
     * follow mode is turned off or the view is destroyed.
     */
    private var mapLocationCollectJob: Job? = null
    @Inject
    lateinit var devMenuPrefs: DevMenuPrefs

    /** Одно автоматическое включение трекинга на каждую новую сессию. */
    private var autoArmedLocationSessionId: Long? = null

    /**
     * The pending debounced map render, kept so that a newer request or onDestroyView can remove
     * it from the map view's queue.
     */
    private var mapUpdateRunnable: Runnable? = null
    /**
     * Null means "draw on the next call whatever the hash"; clearLiveOverlays resets it so the
     * same track is drawn again after clearing.
     */
    private var lastTrackRenderHash: Int? = null
    /**
     * Shared by route checkpoints and zone points, so switching between the two kinds redraws the
     * markers whenever their hashes differ; renderSession resets it when the session disappears.
     */
    private var lastCheckpointRenderHash: Int? = null
    /**
     * Set from the binder in onServiceConnected, so it stays null for a short time after
     * ensureLocationServiceBound returns.
     */
    private var locationService: LocationTrackingService? = null
    private var isLocationServiceBound = false
    /**
     * Remember which action asked for permission, so the result callback can finish that action:
     * following the user on the map or starting REAL location monitoring.
     */
    private var pendingEnableMyLocation = false
    private var pendingEnableRealLocation = false

    /**
     * Registered at construction, as the Activity Result API requires. Each grant also falls back
     * to the current permission state, so a permission that is already held counts even when it is
     * missing from or false in the result map.
     */
    private val locationPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            val fineGranted = grants[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            val coarseGranted = grants[Manifest.permission.ACCESS_COARSE_LOCATION] == true ||
                isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
            SessionLocationLog.i("location permissions result fine=$fineGranted coarse=$coarseGranted grants=$grants")
            if (fineGranted || coarseGranted) {
                handleLocationPermissionGranted()
            } else {
                // On denial the pending actions are dropped. Follow mode is switched off only when
                // toggleMyLocation had turned it on ahead of the request.
                if (pendingEnableMyLocation) isFollowEnabled = false
                pendingEnableMyLocation = false
                pendingEnableRealLocation = false
                showLocationPermissionDeniedDialog()
            }
        }

    private val locationServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The service returns its LocalBinder, which hands over the service instance directly;
            // the location stream and the walk-log state are then read from that instance.
            val binder = service as LocationTrackingService.LocalBinder
            locationService = binder.getService()
            isLocationServiceBound = true
            // The subscription comes first so that the marker starts moving, then the walk-log
            // card is refreshed with the state the service already has.
            subscribeToLocationService()
            updateWalkLogUiFromService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            locationService = null
            // The binding stays registered after a disconnect, so it is still released on unbind.
        }
    }

    /**
     * Runs once per fragment instance, not once per view, so recreating the view after a
     * back-stack return doesn't initialise the view model again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnFitRoute.setOnClickListener { fitToRoute() }
        binding.btnMyLocation.setOnClickListener { toggleMyLocation() }
        // Filled once before the collectors start, so the heart-rate views don't show layout
        // defaults during the first frame.
        renderSensorSummary()
        // The walk-log card exists only in debug builds and only when the dev-menu preference is
        // on; onResume and updateWalkLogUiFromService check the same pair.
        binding.cardWalkLog.visibility =
            if (BuildConfig.DEBUG && devMenuPrefs.isWalkLogCardEnabled) View.VISIBLE else View.GONE
        binding.btnStartWalkLog.setOnClickListener { startWalkLog() }
        binding.btnStopWalkLog.setOnClickListener { stopWalkLog() }
        binding.btnOpenWalkLogFiles.setOnClickListener {
            (vm as? SessionVm)?.localHolder?.route()?.navigateTo(Screens.devWalkLogFiles())
        }
        binding.legendHeader.setOnClickListener { toggleLegend() }

        binding.btnPauseResume.setOnClickListener { vm.pauseOrResume() }
        binding.btnAbandon.setOnClickListener { confirmAbandon() }
        binding.btnFinish.setOnClickListener { confirmFinish() }
        // The demo finish button stays hidden whatever the session; renderSession hides it again
        // on every render.
        binding.btnFinishDemo.visibility = View.GONE
        binding.btnCompleteSegment.setOnClickListener { onCompleteSegmentClick() }
        setupMonitoringControls()

        // The collectors are cancelled when the view stops and restarted when it starts again.
        // Track, checkpoints and zone points all feed scheduleMapUpdate, so bursts of changes from
        // these three flows end in one map render.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { vm.sessionFlow.collect { renderSession(it) } }
                launch { vm.trackFlow.collect { scheduleMapUpdate() } }
                launch { vm.checkpointsFlow.collect { scheduleMapUpdate() } }
                launch { vm.zonePoisFlow.collect { scheduleMapUpdate() } }
                launch { vm.segmentFlow.collect { renderSegment(it) } }
                launch {
                    // A monitoring change redraws both the switches and the sensor summary,
                    // because the heart-rate status text depends on both the monitoring state and
                    // the sensor reading.
                    vm.monitoringStateFlow.collect { state ->
                        renderMonitoringControls(state)
                        renderSensorSummary()
                    }
                }
                launch { vm.sensorHealthStatusFlow.collect { renderSensorSummary() } }
                launch { (vm as SessionVm).isOnlineFlow.collect { updateSyncStatus(it) } }
                launch { collectAuthorized() }
                launch { collectMapLocation() }
                launch { collectPendingSyncCount() }
                launch { collectLastUploadLabel() }
                launch { collectSensorConnected() }
                launch { collectSensorConnectedName() }
            }
        }
    }

    /**
     * Reads the queue count and the last-upload label at the moment of the call rather than from
     * its own flows. Example: online, 3 queued, no label gives "Синхронизация: онлайн • в очереди:
     * 3"; the line is hidden while there is no session.
     */
    internal fun updateSyncStatus(isOnline: Boolean) {
        val session = vm.sessionFlow.value
        binding.tvSyncStatus.visibility =
            if (session != null) View.VISIBLE else View.GONE
        if (session == null) return

        val pending = (vm as SessionVm).pendingSyncCountFlow.value
        val lastUpload = (vm as SessionVm).lastUploadLabelFlow.value
        val net = if (isOnline) {
            "онлайн"
        } else {
            "оффлайн"
        }
        val lastPart = lastUpload?.let {
            " • отправка: $it"
        }.orEmpty()
        binding.tvSyncStatus.text = "Синхронизация: $net • в очереди: $pending$lastPart"
    }

    /**
     * The walk-log service is bound here only in debug builds with the card turned on and a
     * location permission held, so the card shows live state on return to the screen.
     */
    override fun onResume() {
        super.onResume()
        // При каждом показе экрана обновляем информацию.
        vm.refresh()
        if (BuildConfig.DEBUG && devMenuPrefs.isWalkLogCardEnabled && hasLocationPermission()) {
            ensureLocationServiceBound()
        }
    }

    /**
     * Hide/show transactions and tab switches can show the screen without going through onResume,
     * so these two paths ask for a refresh as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) vm.refresh()
    }

    override fun onTabBecameVisible() {
        vm.refresh()
    }

    /**
     * The cleanup steps before super use binding, so they have to run while the view still exists.
     * The pending map render is dropped so it can't fire on a detached map, and the unbind after
     * super needs only the context.
     */
    override fun onDestroyView() {
        monitoringUiBound = false
        suppressMonitoringUiUpdates = false
        mapLocationCollectJob?.cancel()
        mapLocationCollectJob = null
        mapUpdateRunnable?.let { binding.mapView.removeCallbacks(it) }
        mapUpdateRunnable = null
        sessionLocationMarker = null
        super.onDestroyView()
        unbindLocationService()
    }

    /**
     * Debounces map redraws: each call drops the render still waiting and posts a new one 100 ms
     * later. Example: the track and the checkpoints emitting 40 ms apart end in one render that
     * reads the latest value of both.
     */
    internal fun scheduleMapUpdate() {
        mapUpdateRunnable?.let { binding.mapView.removeCallbacks(it) }

        val r = Runnable {
            // The runnable may fire after the fragment has left its host, so it does nothing in
            // that case.
            if (!isAdded) return@Runnable

            renderTrack(vm.trackFlow.value)
            val session = vm.sessionFlow.value
            // A null session also takes the zone-point branch, so the map shows zone points
            // whenever there is no route session.
            val isFreeWalk = session?.kind == "FREE_WALK"
            if (session != null && !isFreeWalk) {
                renderCheckpoints(vm.checkpointsFlow.value)
            } else {
                renderZonePois(vm.zonePoisFlow.value)
            }
        }

        mapUpdateRunnable = r
        binding.mapView.postDelayed(r, 100)
    }

    /**
     * Sets up the whole panel for the current session or its absence. The login and free-walk
     * buttons are offered only without a session, and the authorization state decides which of the
     * two. The click listeners are set again on every render.
     */
    internal fun renderSession(session: SessionDto?) {
        val hasSession = session != null

        applyLayoutForSession(hasSession)

        binding.tvEmpty.visibility = if (hasSession) View.GONE else View.VISIBLE
        binding.btnLogin.visibility = if (!hasSession && !vm.isAuthorizedFlow.value) View.VISIBLE else View.GONE
        binding.btnLogin.setOnClickListener { vm.onLoginClick() }
        binding.btnFreeWalk.visibility = if (!hasSession && vm.isAuthorizedFlow.value) View.VISIBLE else View.GONE
        binding.btnFreeWalk.setOnClickListener { vm.startFreeSession() }

        val isFreeWalk = session?.kind == "FREE_WALK"
        binding.cardMonitoring.visibility = if (hasSession) View.VISIBLE else View.GONE
        binding.btnPauseResume.isEnabled = hasSession
        binding.btnAbandon.isEnabled = hasSession
        binding.btnFinish.isEnabled = hasSession
        binding.btnFinishDemo.visibility = View.GONE

        updateSegmentCardVisibility(hasSession, isFreeWalk)

        if (hasSession) {
            updateSyncStatus((vm as SessionVm).isOnlineFlow.value)
            maybeApplyDevHeartRatePreference()
        } else {
            binding.tvSyncStatus.visibility = View.GONE
        }

        // Without a session, the auto-arm mark, the live overlays and the initial fit are reset.
        // The checkpoint hash is set to null so that the scheduled render redraws the markers: the
        // zone-point path clears the old checkpoint markers before drawing.
        if (!hasSession) {
            autoArmedLocationSessionId = null
            binding.tvSubtitle.text = "—"
            binding.tvSegmentInfo.text = "Текущий отрезок: —"
            clearLiveOverlays()
            hasInitialFit = false
            lastCheckpointRenderHash = null
            scheduleMapUpdate()
            return
        }

        // Falls back to the numeric id when the name is missing, for example routeId 7 gives
        // "Маршрут #7"; free walks use fixed labels instead.
        val routeTitle = if (isFreeWalk) {
            session.routeName ?: "Свободная прогулка"
        } else {
            session.routeName ?: "Маршрут #${session.routeId}"
        }
        val modeTitle = if (isFreeWalk) {
            session.modeName ?: "Свободная"
        } else {
            session.modeName ?: "Режим #${session.modeId}"
        }
        binding.tvSubtitle.text =
            if (isFreeWalk) {
                "$routeTitle\nstatus: ${session.status}"
            } else {
                "$routeTitle • $modeTitle\nstatus: ${session.status} • checkpointIndex: ${session.currentCheckpointIndex}"
            }

        // Every status other than IN_PROGRESS labels the button as resume, and the view model's
        // pauseOrResume decides what the click does.
        binding.btnPauseResume.text = if (session.status == SessionStatus.IN_PROGRESS) "Пауза" else "Продолжить"

        // Runs on every session render, but maybeAutoEnableLocationTracking acts only once for
        // each session id.
        maybeAutoEnableLocationTracking(session.id)
    }

    /**
     * The dev-menu preferences choose between the mock and the real source; the same choice is
     * used for auto-enable and for the debug heart-rate setting.
     */
    private fun preferredLocationSource(): MonitoringDataSource =
        if (devMenuPrefs.useMockLocation()) {
            MonitoringDataSource.MOCK
        } else {
            MonitoringDataSource.REAL
        }

    private fun preferredHeartRateSource(): MonitoringDataSource =
        if (devMenuPrefs.useMockHeartRate()) {
            MonitoringDataSource.MOCK
        } else {
            MonitoringDataSource.REAL
        }

    /** При новой сессии автоматически включаем локацию (мок или GPS), не спрашивая. */
    private fun maybeAutoEnableLocationTracking(sessionId: Long) {
        if (autoArmedLocationSessionId == sessionId) return
        if (vm.monitoringStateFlow.value.locationEnabled) {
            autoArmedLocationSessionId = sessionId
            return
        }
        autoArmedLocationSessionId = sessionId

        val source = preferredLocationSource()
        SessionLocationLog.i("auto-enable $source location for sessionId=$sessionId")
        binding.root.post {
            if (!isAdded) return@post
            if (vm.sessionFlow.value?.id != sessionId) return@post
            if (vm.monitoringStateFlow.value.locationEnabled) return@post
            // Makes sure the switch listeners exist before the source click drives the switch;
            // when they are already bound this call returns at once.
            setupMonitoringControls()
            onLocationSourceClicked(source)
        }
    }

    /** Применяет галку «пульс» из системного меню (только DEBUG). */
    private fun maybeApplyDevHeartRatePreference() {
        if (!BuildConfig.DEBUG) return
        val wantEnabled = devMenuPrefs.isSessionHeartRateEnabled
        val state = vm.monitoringStateFlow.value
        val targetSource = preferredHeartRateSource()
        val current = state.heartRateEnabled == wantEnabled &&
            (!wantEnabled || state.heartRateSource == targetSource)
        if (current) return
        if (wantEnabled) {
            onHeartRateSourceClicked(source = targetSource)
        } else if (state.heartRateEnabled) {
            vm.setHeartRateTrackingEnabled(enabled = false)
        }
    }

    /**
     * The segment card is shown only for route sessions whose current segment is in medical mode;
     * a null segment counts as not medical.
     */
    private fun updateSegmentCardVisibility(hasSession: Boolean, isFreeWalk: Boolean) {
        val segment = vm.segmentFlow.value
        val showSegment = hasSession && !isFreeWalk && segment?.isMedicalMode == true
        binding.cardSegment.visibility = if (showSegment) View.VISIBLE else View.GONE
    }

    /**
     * Turning a switch on starts the source already held in the monitoring state, and turning it
     * off stops tracking. While the switches are set from code, the suppress flag keeps both
     * listeners quiet.
     */
    private fun setupMonitoringControls() {
        if (monitoringUiBound) return
        monitoringUiBound = true

        binding.swLocationTracking.setOnCheckedChangeListener { _, isChecked ->
            if (suppressMonitoringUiUpdates) return@setOnCheckedChangeListener
            if (isChecked) {
                onLocationSourceClicked(vm.monitoringStateFlow.value.locationSource)
            } else {
                vm.setLocationTrackingEnabled(false)
            }
        }
        binding.btnLocationReal.setOnClickListener { onLocationSourceClicked(MonitoringDataSource.REAL) }
        binding.btnLocationMock.setOnClickListener { onLocationSourceClicked(MonitoringDataSource.MOCK) }

        binding.swHeartRateTracking.setOnCheckedChangeListener { _, isChecked ->
            if (suppressMonitoringUiUpdates) return@setOnCheckedChangeListener
            if (isChecked) {
                onHeartRateSourceClicked(vm.monitoringStateFlow.value.heartRateSource)
            } else {
                vm.setHeartRateTrackingEnabled(false)
            }
        }
        binding.btnHeartRateReal.setOnClickListener { onHeartRateSourceClicked(MonitoringDataSource.REAL) }
        binding.btnHeartRateMock.setOnClickListener { onHeartRateSourceClicked(MonitoringDataSource.MOCK) }
        binding.btnOpenSensorSettings.setOnClickListener { vm.openSensorSettings() }

        // Styles the source buttons from the current state right away, before the first monitoring
        // emission arrives.
        updateLocationSourceUi(vm.monitoringStateFlow.value.locationSource)
        updateHeartRateSourceUi(vm.monitoringStateFlow.value.heartRateSource)
    }

    /**
     * The buttons are restyled at once for feedback. REAL without permission unchecks the switch,
     * marks the request as pending and asks for permission; handleLocationPermissionGranted then
     * calls this method again. MOCK never needs the permission, and the service is bound before
     * monitoring starts.
     */
    private fun onLocationSourceClicked(source: MonitoringDataSource) {
        SessionLocationLog.i("onLocationSourceClicked source=$source")
        logLocationPermissionState("onLocationSourceClicked")
        updateLocationSourceUi(source)
        if (source == MonitoringDataSource.REAL && !hasLocationPermission()) {
            pendingEnableRealLocation = true
            setMonitoringSwitchChecked(binding.swLocationTracking, false)
            requestLocationPermissions()
            return
        }
        ensureLocationServiceBound()
        vm.startLocationMonitoring(source)
        setMonitoringSwitchChecked(binding.swLocationTracking, true)
    }

    /**
     * No permission step here; the view model starts the chosen source and the switch is turned on
     * quietly.
     */
    private fun onHeartRateSourceClicked(source: MonitoringDataSource) {
        updateHeartRateSourceUi(source)
        vm.startHeartRateMonitoring(source)
        setMonitoringSwitchChecked(binding.swHeartRateTracking, true)
    }

    /** Переключает без срабатывания обработчиков мониторинга. */
    private fun setMonitoringSwitchChecked(switch: com.google.android.material.materialswitch.MaterialSwitch, checked: Boolean) {
        if (switch.isChecked == checked) return
        suppressMonitoringUiUpdates = true
        switch.isChecked = checked
        suppressMonitoringUiUpdates = false
    }

    private fun updateLocationSourceUi(source: MonitoringDataSource) {
        applyMonitoringSourceButtonStyle(binding.btnLocationReal, source == MonitoringDataSource.REAL)
        applyMonitoringSourceButtonStyle(binding.btnLocationMock, source == MonitoringDataSource.MOCK)
    }

    private fun updateHeartRateSourceUi(source: MonitoringDataSource) {
        applyMonitoringSourceButtonStyle(binding.btnHeartRateReal, source == MonitoringDataSource.REAL)
        applyMonitoringSourceButtonStyle(binding.btnHeartRateMock, source == MonitoringDataSource.MOCK)
    }

    /**
     * A selected button is filled with the accent colour and has no stroke. An unselected one is
     * transparent with a stroke of about 1 dp in whole pixels, at least 1: density 2.75 gives 2
     * px, and 0.75 truncates to 0 and becomes 1.
     */
    private fun applyMonitoringSourceButtonStyle(button: com.google.android.material.button.MaterialButton, selected: Boolean) {
        val ctx = requireContext()
        button.alpha = 1f
        button.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)

        if (selected) {
            button.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(ctx, R.color.colorAccent),
            )
            button.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            button.strokeWidth = 0
        } else {
            button.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(ctx, R.color.transparent),
            )
            button.setTextColor(ContextCompat.getColor(ctx, R.color.colorTextPrimary))
            button.strokeWidth = resources.displayMetrics.density.toInt().coerceAtLeast(1)
        }
    }

    /**
     * The switches are written under the suppress flag so that the listeners don't send the state
     * back to the view model; the finally block resets the flag even if a write throws. The sensor
     * settings button is always hidden here.
     */
    internal fun renderMonitoringControls(state: SessionMonitoringState) {
        suppressMonitoringUiUpdates = true
        try {
            if (binding.swLocationTracking.isChecked != state.locationEnabled) {
                binding.swLocationTracking.isChecked = state.locationEnabled
            }
            if (binding.swHeartRateTracking.isChecked != state.heartRateEnabled) {
                binding.swHeartRateTracking.isChecked = state.heartRateEnabled
            }
            updateLocationSourceUi(state.locationSource)
            updateHeartRateSourceUi(state.heartRateSource)
        } finally {
            suppressMonitoringUiUpdates = false
        }

        binding.tvLocationMonitoringStatus.text = formatCompactLocationStatus(state)
        binding.tvHeartRateMonitoringStatus.text = formatCompactHeartRateStatus(state)

        val okColor = ContextCompat.getColor(requireContext(), R.color.colorTextPrimary)
        val offColor = ContextCompat.getColor(requireContext(), R.color.colorTextSecondary)
        binding.tvLocationMonitoringStatus.setTextColor(if (isLocationOk(state)) okColor else offColor)
        binding.tvHeartRateMonitoringStatus.setTextColor(if (isHeartRateOk(state)) okColor else offColor)

        binding.btnOpenSensorSettings.visibility = View.GONE
    }

    /**
     * Matches the lowercased status text. Any "no permission", error, failure, waiting or off
     * phrase means not OK, and a positive marker is still required: a "gps:" or "мок:" prefix, or
     * a decimal number such as "12.34" in the original text.
     */
    private fun isLocationOk(state: SessionMonitoringState): Boolean {
        if (!state.locationEnabled) return false
        val status = state.locationStatus.lowercase()
        return !status.contains("нет разрешен") &&
            !status.contains("ошибка") &&
            !status.contains("не удалось") &&
            !status.contains("ожидание") &&
            !status.contains("выкл") &&
            (status.contains("gps:") || status.contains("мок:") || state.locationStatus.contains(Regex("-?\\d+\\.\\d+")))
    }

    /**
     * Unlike the location check, any enabled status without these three phrases counts as OK,
     * including an empty one.
     */
    private fun isHeartRateOk(state: SessionMonitoringState): Boolean {
        if (!state.heartRateEnabled) return false
        val status = state.heartRateStatus.lowercase()
        if (status.contains("выкл") || status.contains("подключите") || status.contains("ошибка")) return false
        return true
    }

    /**
     * The order of the checks decides the label: permission first, then errors, then waiting or an
     * empty track, then the full OK test. Example: enabled with "ожидание GPS" gives "Локация …".
     */
    private fun formatCompactLocationStatus(state: SessionMonitoringState): String {
        if (!state.locationEnabled) return "Локация ✕"
        val status = state.locationStatus.lowercase()
        return when {
            status.contains("нет разрешен") -> "Локация ✕ нет разрешения"
            status.contains("ошибка") || status.contains("не удалось") -> "Локация ✕"
            status.contains("ожидание") || status.contains("трек пуст") -> "Локация …"
            isLocationOk(state) -> "Локация ✓"
            else -> "Локация ✕"
        }
    }

    /**
     * A live sensor reading outranks the status text unless that text asks to connect a sensor or
     * reports an error. Example: sensor 92 with a neutral status gives "Пульс ✓ 92".
     */
    private fun formatCompactHeartRateStatus(state: SessionMonitoringState): String {
        if (!state.heartRateEnabled) return "Пульс ✕"
        val sensorHr = vm.sensorHealthStatusFlow.value.heartRate
        val status = state.heartRateStatus.lowercase()
        return when {
            status.contains("подключите") -> "Пульс ✕ нет датчика"
            status.contains("ошибка") -> "Пульс ✕"
            sensorHr != null -> "Пульс ✓ $sensorHr"
            isHeartRateOk(state) -> "Пульс ✓"
            else -> "Пульс …"
        }
    }

    /**
     * Shows the bpm line only while heart-rate tracking is on and a reading exists, and keeps
     * three other sensor views hidden. The status line is rewritten here too, so it follows sensor
     * readings that arrive between monitoring-state emissions.
     */
    internal fun renderSensorSummary() {
        val monitoring = vm.monitoringStateFlow.value
        val sensorHr = vm.sensorHealthStatusFlow.value.heartRate
        val showHr = monitoring.heartRateEnabled && sensorHr != null
        binding.tvSensorHeartRate.visibility = if (showHr) View.VISIBLE else View.GONE
        binding.tvSensorHeartRate.text =
            if (showHr) {
                "$sensorHr уд/мин"
            } else {
                ""
            }
        binding.tvSensorStatus.visibility = View.GONE
        binding.tvSensorStress.visibility = View.GONE
        binding.tvSensorPulseZones.visibility = View.GONE
        binding.tvHeartRateMonitoringStatus.text = formatCompactHeartRateStatus(monitoring)
    }

    /**
     * The marker is created and added to the overlays once, centred on the point; later calls only
     * move it and redraw the map.
     */
    internal fun updateSessionLocationMarker(point: GeoPoint) {
        val mapView = binding.mapView
        val marker = sessionLocationMarker ?: Marker(mapView).also { m ->
            m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            m.setIcon(R.drawable.ic_map_marker, requireContext())
            sessionLocationMarker = m
            mapView.overlays.add(m)
        }
        marker.position = point
        mapView.invalidate()
    }

    /**
     * Does nothing when no marker exists, so it can be called again and again.
     */
    internal fun removeSessionLocationMarker() {
        sessionLocationMarker?.let { marker ->
            binding.mapView.overlays.remove(marker)
            sessionLocationMarker = null
            binding.mapView.invalidate()
        }
    }

    /**
     * Only the legend depends on the session, shown just for route sessions. The constraint step
     * runs on every render and always ties the top of the scroll panel to the top of guideHalf; a
     * root of any other layout type skips it.
     */
    private fun applyLayoutForSession(hasSession: Boolean) {
        // Карта всегда видна; панель со скроллом начинается от guideHalf.
        binding.mapView.visibility = View.VISIBLE
        binding.btnFitRoute.visibility = View.VISIBLE
        binding.btnMyLocation.visibility = View.VISIBLE
        binding.cardLegend.visibility =
            if (hasSession && vm.sessionFlow.value?.kind != "FREE_WALK") View.VISIBLE else View.GONE

        val root = binding.root as? androidx.constraintlayout.widget.ConstraintLayout ?: return
        val cs = androidx.constraintlayout.widget.ConstraintSet()
        cs.clone(root)
        cs.clear(binding.contentScroll.id, androidx.constraintlayout.widget.ConstraintSet.TOP)
        cs.connect(
            binding.contentScroll.id,
            androidx.constraintlayout.widget.ConstraintSet.TOP,
            binding.guideHalf.id,
            androidx.constraintlayout.widget.ConstraintSet.TOP,
        )
        cs.applyTo(root)
    }

    /**
     * Starts the service before binding to it. The flag follows bindService's result, so a failed
     * bind leaves it false and the next call tries again. A successful call sets the flag before
     * onServiceConnected runs, which is why startWalkLog waits before using the service.
     */
    private fun ensureLocationServiceBound() {
        if (isLocationServiceBound) return
        val ctx = requireContext()
        LocationTrackingService.startService(ctx)
        val intent = Intent(ctx, LocationTrackingService::class.java)
        isLocationServiceBound =
            ctx.bindService(intent, locationServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Any exception from unbindService is swallowed, and the local state is cleared either way so
     * a later bind can start over.
     */
    private fun unbindLocationService() {
        if (!isLocationServiceBound) return
        runCatching { requireContext().unbindService(locationServiceConnection) }
        isLocationServiceBound = false
        locationService = null
    }

    /**
     * The collector lives in the view's lifecycle scope and runs only while STARTED. Every fix
     * moves the session marker; the map pans only in follow mode. collectLatest drops an
     * unfinished update when a newer location arrives.
     */
    private fun subscribeToLocationService() {
        val service = locationService ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                service.currentLocation.filterNotNull().collectLatest { location ->
                    updateSessionLocationMarker(location)
                    if (isFollowEnabled) {
                        binding.mapView.controller.animateTo(location)
                        binding.mapView.invalidate()
                    }
                }
            }
        }
    }

    /**
     * With no service yet, the card shows recording off, 0 lines and "—" as the file name.
     */
    internal fun updateWalkLogUiFromService() {
        if (!BuildConfig.DEBUG || !devMenuPrefs.isWalkLogCardEnabled) return
        val service = locationService
        val active = service?.isWalkLogActive == true
        val lines = service?.walkLogLinesFlow?.value ?: 0
        val fileName = service?.walkLogCurrentFile?.name ?: "—"
        binding.btnStartWalkLog.visibility = if (active) View.GONE else View.VISIBLE
        binding.btnStopWalkLog.visibility = if (active) View.VISIBLE else View.GONE
        binding.tvWalkLogStatus.text =
            "Запись: ${if (active) "вкл" else "выкл"}\nФайл: $fileName\nСтрок данных: $lines"
    }

    /**
     * Needs a location permission first; without one it only asks, and the user has to press
     * again. The 250 ms delay gives the bind a chance to connect; if the service is still null or
     * the start throws, the file is null and the failure message is shown.
     */
    private fun startWalkLog() {
        if (!hasLocationPermission()) {
            requestLocationPermissions()
            return
        }
        ensureLocationServiceBound()
        viewLifecycleOwner.lifecycleScope.launch {
            delay(250)
            val file = runCatching { locationService?.startWalkFileLog() }.getOrNull()
            (vm as? SessionVm)?.genHolder?.snackError(
                if (file != null) "Запись: ${file.name}" else "Не удалось начать запись",
            )
            updateWalkLogUiFromService()
        }
    }

    /**
     * A null file covers both "no service" and a failed stop, and the neutral message is shown for
     * both.
     */
    private fun stopWalkLog() {
        val file = runCatching { locationService?.stopWalkFileLog() }.getOrNull()
        (vm as? SessionVm)?.genHolder?.snackError(
            if (file != null) "Файл сохранён: ${file.name}" else "Запись остановлена",
        )
        updateWalkLogUiFromService()
    }

    /**
     * Removes what follows the user: track, segment overlay and location marker; it also turns
     * follow mode off and updates the button. Checkpoint markers are not touched here. Any
     * exception during cleanup is swallowed.
     */
    private fun clearLiveOverlays() {
        runCatching {
            trackOverlay?.detach()
            trackOverlay = null
            segmentOverlay?.detach()
            segmentOverlay = null
            lastTrackRenderHash = null
            removeSessionLocationMarker()
            isFollowEnabled = false
            updateMyLocationButtonState()
            binding.mapView.invalidate()
        }
    }

    /**
     * Full reset: drops the pending render, the live overlays and all checkpoint markers, and
     * clears the fit flag and the checkpoint hash so the next data draws from scratch.
     */
    private fun clearMap() {
        mapUpdateRunnable?.let { binding.mapView.removeCallbacks(it) }
        mapUpdateRunnable = null

        clearLiveOverlays()

        runCatching {
            hasInitialFit = false
            lastCheckpointRenderHash = null

            if (checkpointMarkers.isNotEmpty()) {
                binding.mapView.overlays.removeAll(checkpointMarkers)
                checkpointMarkers.clear()
                checkpointMarkersByNumber.clear()
            }

            binding.mapView.invalidate()
        }
    }

    /**
     * The current visibility of the legend content is its only state; the chevron is set to match
     * the new state.
     */
    private fun toggleLegend() {
        val expanded = binding.legendContent.visibility == View.VISIBLE
        binding.legendContent.visibility = if (expanded) View.GONE else View.VISIBLE
        binding.ivLegendToggle.setImageResource(
            if (expanded) R.drawable.ic_chevron_down else R.drawable.ic_chevron_up,
        )
    }

    /**
     * Without an end checkpoint the card falls back to a placeholder and the overlay is removed.
     * Example text: segment 2 of 5, 340.6 m, checkpoint #3, POI, 1234.6 m gives "Сегмент 2 / 5 •
     * ~340 м • до чекпоинта #3 • POI • 1235.0 м от старта"; round keeps the Double, so ".0"
     * remains.
     */
    internal fun renderSegment(seg: SegmentUi?) {
        val isFreeWalk = vm.sessionFlow.value?.kind == "FREE_WALK"
        updateSegmentCardVisibility(vm.sessionFlow.value != null, isFreeWalk)

        if (seg?.end == null) {
            binding.tvSegmentInfo.text = "Текущий отрезок: —"
            binding.btnCompleteSegment.isEnabled = false
            binding.tvFeedback.visibility = View.GONE
            updateSegmentOverlay(null)
            return
        }
        val e = seg.end
        val info = buildString {
            append("Сегмент ")
            append(seg.segmentNo ?: "?")
            append(" / ")
            append(seg.segmentsTotal ?: "?")
            seg.segmentLengthMeters?.let {
                append(" • ~${it.toInt()} м")
            }
            append(" • до чекпоинта #")
            append(e.checkpointNumber)
            append(" • ")
            append(e.type.name)
            append(" • ")
            append(round(e.distanceFromStart))
            append(" м от старта")
        }
        binding.tvSegmentInfo.text = info
        binding.btnCompleteSegment.text = seg.actionLabel
        // Completion is only offered while the session is in progress, whatever the segment.
        binding.btnCompleteSegment.isEnabled =
            vm.sessionFlow.value?.status == SessionStatus.IN_PROGRESS
        if (seg.isMedicalMode) {
            highlightSegmentMarkers(seg)
            updateSegmentOverlay(seg)
        } else {
            updateSegmentOverlay(null)
        }
    }

    /** Подсветка текущего отрезка на карте. */
    private fun highlightSegmentMarkers(seg: SegmentUi) {
        val numbered = ClientConfig.clientId == "saki"
        checkpointMarkersByNumber.forEach { (_, marker) ->
            val dto = marker.relatedObject as? RouteCheckpointDto ?: return@forEach
            if (numbered) {
                marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                marker.icon = PoiMapMarkerFactory.create(
                    requireContext(),
                    dto.checkpointNumber.coerceAtLeast(1),
                    dto.type == CheckpointType.START || dto.type == CheckpointType.FINISH,
                )
            } else {
                val iconRes = when (dto.type) {
                    CheckpointType.START -> R.drawable.ic_marker_start
                    CheckpointType.HR_CHECK -> R.drawable.ic_marker_hr
                    CheckpointType.POI -> R.drawable.ic_marker_poi
                    CheckpointType.FINISH -> R.drawable.ic_marker_finish
                }
                marker.setIcon(iconRes, requireContext())
            }
        }
        seg.end?.let { startCp ->
            checkpointMarkersByNumber[startCp.checkpointNumber]?.let { marker ->
                if (numbered) {
                    marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                    marker.icon = PoiMapMarkerFactory.create(
                        requireContext(),
                        startCp.checkpointNumber.coerceAtLeast(1),
                        true,
                    )
                } else {
                    marker.setIcon(R.drawable.ic_marker_current, requireContext())
                }
            }
        }
    }

    /**
     * Skips the work when the sampled hash is unchanged. Both overlays are detached before the
     * track is rebuilt, because the segment slice is cut from the track's indices. An empty track
     * also resets the initial fit, so the next data is framed again.
     */
    private fun renderTrack(track: List<GeoPoint>) {
        val hash = trackRenderHash(track)
        if (lastTrackRenderHash != null && hash == lastTrackRenderHash) return
        lastTrackRenderHash = hash

        trackOverlay?.detach()
        trackOverlay = null
        segmentOverlay?.detach()
        segmentOverlay = null

        if (track.isEmpty()) {
            hasInitialFit = false
            return
        }

        trackOverlay = RouteTrackOverlay(
            context = requireContext(),
            mapView = binding.mapView,
            points = track,
            colorResId = R.color.colorGreen,
            widthPx = 5f,
            showStartEndMarker = true,
        ).also { it.attach(zoomToBoundingBox = false) }

        maybeInitialFit()

        // Подсветка текущего сегмента, если уже известен
        val seg = vm.segmentFlow.value
        // Rebuilds the highlight with the segment already known, since its own flow may not emit
        // again after the track changes.
        updateSegmentOverlay(seg)
    }

    /**
     * Both marker kinds share one stored hash, so the kind last drawn is the one compared against.
     */
    private fun renderCheckpoints(cps: List<RouteCheckpointDto>) {
        val hash = checkpointsRenderHash(cps)
        if (lastCheckpointRenderHash != null && hash == lastCheckpointRenderHash) return
        lastCheckpointRenderHash = hash
        applyCheckpointsToMap(cps)
    }

    private fun renderZonePois(points: List<ControlPointPreviewDto>) {
        val hash = zonePoisRenderHash(points)
        if (lastCheckpointRenderHash != null && hash == lastCheckpointRenderHash) return
        lastCheckpointRenderHash = hash
        applyZonePoisToMap(points)
    }

    private fun clearCheckpointOverlays() {
        val mapView = binding.mapView
        if (checkpointMarkers.isNotEmpty()) {
            mapView.overlays.removeAll(checkpointMarkers)
            checkpointMarkers.clear()
            checkpointMarkersByNumber.clear()
        }
    }

    /**
     * Points whose location doesn't parse are skipped, but the index still counts them, so numbers
     * keep list positions: if the second of three fails, the markers read 1 and 3. Each click
     * opens the control point by id and returns true, so the click counts as handled.
     */
    private fun applyZonePoisToMap(points: List<ControlPointPreviewDto>) {
        val mapView = binding.mapView
        clearCheckpointOverlays()
        val numbered = ClientConfig.clientId == "saki"
        points.forEachIndexed { index, cp ->
            val point = MapLocation.fromString(cp.location)?.toGeoPoint() ?: return@forEachIndexed
            val marker = Marker(mapView).apply {
                position = point
                title = cp.name
                snippet = cp.shortDescription
                relatedObject = cp
                setOnMarkerClickListener { m, _ ->
                    (m.relatedObject as? ControlPointPreviewDto)?.let { vm.openControlPoint(it.id) }
                    true
                }
                if (numbered) {
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                    icon = PoiMapMarkerFactory.create(
                        requireContext(),
                        index + 1,
                        false,
                    )
                } else {
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    setIcon(R.drawable.ic_marker_poi, requireContext())
                }
            }
            checkpointMarkers.add(marker)
            mapView.overlays.add(marker)
        }
        mapView.invalidate()
        maybeInitialFit()
    }

    /**
     * Markers are also stored by checkpoint number for highlighting; a repeated number keeps only
     * the last marker in that map, while every marker stays in the list. A click opens the control
     * point only when the checkpoint has a controlPointId.
     */
    private fun applyCheckpointsToMap(cps: List<RouteCheckpointDto>) {
        val mapView = binding.mapView
        clearCheckpointOverlays()
        val numbered = ClientConfig.clientId == "saki"
        cps.forEach { cp ->
            val point = MapLocation.fromString(cp.location)?.toGeoPoint() ?: return@forEach
            val marker = Marker(mapView).apply {
                position = point
                title = "#${cp.checkpointNumber} • ${cp.type.name}"
                snippet = cp.description
                relatedObject = cp
                setOnMarkerClickListener { m, _ ->
                    val dto = m.relatedObject as? RouteCheckpointDto
                    dto?.controlPointId?.let { vm.openControlPoint(it) }
                    true
                }
                if (numbered) {
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                    icon = PoiMapMarkerFactory.create(
                        requireContext(),
                        cp.checkpointNumber.coerceAtLeast(1),
                        cp.type == CheckpointType.START ||
                            cp.type == CheckpointType.FINISH,
                    )
                } else {
                    // Pin icons hang from their bottom edge at the point, while the numbered icons
                    // above are centred on it.
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    val iconRes = when (cp.type) {
                        CheckpointType.START -> R.drawable.ic_marker_start
                        CheckpointType.HR_CHECK -> R.drawable.ic_marker_hr
                        CheckpointType.POI -> R.drawable.ic_marker_poi
                        CheckpointType.FINISH -> R.drawable.ic_marker_finish
                    }
                    setIcon(iconRes, requireContext())
                }
            }
            checkpointMarkers.add(marker)
            checkpointMarkersByNumber[cp.checkpointNumber] = marker
            mapView.overlays.add(marker)
        }
        mapView.invalidate()
        maybeInitialFit()
    }

    /**
     * Frames the track and every marker together with 64 px of padding. The zoom is posted to wait
     * for layout; a map that still has no size resets hasInitialFit, so the next maybeInitialFit
     * tries again.
     */
    private fun fitToRoute() {
        val points = mutableListOf<GeoPoint>()
        points.addAll(vm.trackFlow.value)
        points.addAll(checkpointMarkers.map { it.position })
        if (points.isEmpty()) return
        val bbox = BoundingBox.fromGeoPoints(points)
        binding.mapView.post {
            if (binding.mapView.width > 0 && binding.mapView.height > 0) {
                binding.mapView.safeZoomToBoundingBox(bbox, false, 64)
            } else {
                // Если карта ещё не готова (первый кадр), повторим позже.
                hasInitialFit = false
            }
        }
    }

    /**
     * Without permission, follow mode is turned on ahead of time and marked as pending for the
     * permission callback. Otherwise the mode is toggled; turning it off cancels the wait for a
     * fix and removes the marker only when location monitoring isn't drawing it too.
     */
    private fun toggleMyLocation() {
        SessionLocationLog.i("toggleMyLocation click follow=$isFollowEnabled")
        logLocationPermissionState("toggleMyLocation")
        if (!hasLocationPermission()) {
            SessionLocationLog.w("toggleMyLocation: requesting permissions")
            pendingEnableMyLocation = true
            isFollowEnabled = true
            requestLocationPermissions()
            return
        }

        isFollowEnabled = !isFollowEnabled
        SessionLocationLog.i("toggleMyLocation follow=$isFollowEnabled")
        if (isFollowEnabled) {
            activateMyLocationOnMap()
        } else {
            mapLocationCollectJob?.cancel()
            mapLocationCollectJob = null
            updateMyLocationButtonState()
            if (!vm.monitoringStateFlow.value.locationEnabled) {
                removeSessionLocationMarker()
            }
        }
    }

    /**
     * Centres at once when the view model already has a location. Otherwise a toast is shown and
     * the first non-null fix is awaited once; that fix is used only if follow mode is still on
     * when it arrives.
     */
    private fun activateMyLocationOnMap() {
        SessionLocationLog.i("activateMyLocationOnMap")
        ensureLocationServiceBound()
        (vm as SessionVm).ensureMapGpsActive()
        updateMyLocationButtonState()
        val current = (vm as SessionVm).currentMapLocation()
        SessionLocationLog.i("activateMyLocationOnMap current=$current")
        if (current != null) {
            centerMapOnPoint(current)
            updateSessionLocationMarker(current)
        } else {
            SessionLocationLog.w("activateMyLocationOnMap: waiting for GPS fix")
            Toast.makeText(requireContext(), "Ожидание GPS…", Toast.LENGTH_SHORT).show()
            mapLocationCollectJob?.cancel()
            mapLocationCollectJob = viewLifecycleOwner.lifecycleScope.launch {
                val first = (vm as SessionVm).mapLocationFlow.filterNotNull().first()
                SessionLocationLog.i("activateMyLocationOnMap got fix $first")
                if (isFollowEnabled) {
                    centerMapOnPoint(first)
                    updateSessionLocationMarker(first)
                }
            }
        }
    }

    /**
     * Only raises the zoom and never lowers it: at 12 it becomes 16.5, while 18 stays 18.
     */
    internal fun centerMapOnPoint(point: GeoPoint) {
        SessionLocationLog.i("centerMapOnPoint ${point.latitude},${point.longitude} zoom=${binding.mapView.zoomLevelDouble}")
        binding.mapView.controller.animateTo(point)
        if (binding.mapView.zoomLevelDouble < 16.5) {
            binding.mapView.controller.setZoom(16.5)
        }
        binding.mapView.invalidate()
    }

    /**
     * The background stays the same and only the icon tint shows whether follow mode is on.
     */
    private fun updateMyLocationButtonState() {
        val ctx = requireContext()
        val isActive = isFollowEnabled
        val tint = if (isActive) {
            ContextCompat.getColor(ctx, R.color.colorAccent)
        } else {
            ContextCompat.getColor(ctx, R.color.colorIconPrimary)
        }
        binding.btnMyLocation.backgroundTintList = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(ctx, R.color.colorBackgroundPrimary),
        )
        binding.btnMyLocation.imageTintList = android.content.res.ColorStateList.valueOf(tint)
    }

    /**
     * Either a fine or a coarse location permission is enough for every location feature on this
     * screen.
     */
    private fun hasLocationPermission(): Boolean =
        isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun logLocationPermissionState(tag: String) {
        val fine = isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        SessionLocationLog.i("$tag perm fine=$fine coarse=$coarse")
    }

    /**
     * When a permission is already held, the pending actions are finished at once instead of
     * opening the system prompt.
     */
    private fun requestLocationPermissions() {
        if (hasLocationPermission()) {
            handleLocationPermissionGranted()
            return
        }
        locationPermissionsLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
    }

    /**
     * The two pending actions are handled on their own, so one grant can both start following and
     * start REAL monitoring; the second goes through onLocationSourceClicked again, and this time
     * its permission check passes.
     */
    private fun handleLocationPermissionGranted() {
        SessionLocationLog.i("location permission granted (fine or coarse)")
        if (pendingEnableMyLocation) {
            pendingEnableMyLocation = false
            isFollowEnabled = true
            activateMyLocationOnMap()
        }
        if (pendingEnableRealLocation) {
            pendingEnableRealLocation = false
            onLocationSourceClicked(MonitoringDataSource.REAL)
        }
    }

    /**
     * Offers the app's system settings page, because the system prompt may no longer show after a
     * denial.
     */
    private fun showLocationPermissionDeniedDialog() {
        SessionLocationLog.w("location permission denied — offer settings")
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Нужен доступ к местоположению")
            .setMessage(
                "Разрешите «Точное» или «Приблизительное» местоположение для GPS на карте и сессии.",
            )
            .setPositiveButton("Настройки") { _, _ -> openAppSettings() }
            .setNegativeButton("Отмена", null)
            .show()
    }

    private fun openAppSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", requireContext().packageName, null)
            },
        )
    }

    /**
     * Fits at most once per cycle, and only after there is a track or at least one marker to
     * frame; fitToRoute clears the flag again when the map isn't laid out yet.
     */
    private fun maybeInitialFit() {
        // Один раз подогнать карту под маршрут и чекпоинты.
        if (vm.trackFlow.value.isEmpty() && checkpointMarkers.isEmpty()) return
        if (hasInitialFit) return
        hasInitialFit = true
        fitToRoute()
    }

    /**
     * Maps the segment's start and end locations onto the nearest track indices; a missing start
     * means index 0 and a missing end means the last point. Example: 10 points, start nearest 7,
     * end nearest 3 gives the slice 3..7 of 5 points. When both fall on one index, nothing is
     * drawn.
     */
    private fun updateSegmentOverlay(seg: SegmentUi?) {
        val track = vm.trackFlow.value
        val end = seg?.end
        if (seg == null || end == null || track.size < 2) {
            segmentOverlay?.detach()
            segmentOverlay = null
            return
        }
        val endPoint = MapLocation.fromString(end.location)?.toGeoPoint()
        val startPoint =
            seg.start?.location?.let { MapLocation.fromString(it)?.toGeoPoint() }
        val startIdx = startPoint?.let { findNearestIndex(track, it) } ?: 0
        val endIdx = endPoint?.let { findNearestIndex(track, it) } ?: (track.size - 1)
        val fromIdx = minOf(startIdx, endIdx).coerceIn(0, track.size - 1)
        val toIdx = maxOf(startIdx, endIdx).coerceIn(0, track.size - 1)
        if (toIdx - fromIdx < 1) {
            segmentOverlay?.detach()
            segmentOverlay = null
            return
        }
        val slice = track.subList(fromIdx, toIdx + 1)
        segmentOverlay?.detach()
        segmentOverlay = RouteTrackOverlay(
            context = requireContext(),
            mapView = binding.mapView,
            points = slice,
            colorResId = R.color.colorAccent,
            widthPx = 8f,
            showStartEndMarker = false,
        ).also { it.attach(zoomToBoundingBox = false) }
    }

    /**
     * A linear scan where the first minimum wins on ties; an empty track returns 0, but the only
     * caller requires at least two points.
     */
    private fun findNearestIndex(track: List<GeoPoint>, target: GeoPoint): Int {
        var bestIdx = 0
        var bestDist = Double.MAX_VALUE
        track.forEachIndexed { idx, p ->
            val dist = p.distanceToAsDouble(target)
            if (dist < bestDist) {
                bestDist = dist
                bestIdx = idx
            }
        }
        return bestIdx
    }

    /**
     * Only the size and the first, middle and last points feed the hash; for 9 points the middle
     * is index 4. An empty track hashes to 0, and the first render still runs because the stored
     * hash starts as null.
     */
    private fun trackRenderHash(track: List<GeoPoint>): Int {
        if (track.isEmpty()) return 0
        val first = track.first()
        val mid = track[track.size / 2]
        val last = track.last()
        var h = track.size
        h = 31 * h + first.latitude.hashCode()
        h = 31 * h + first.longitude.hashCode()
        h = 31 * h + mid.latitude.hashCode()
        h = 31 * h + mid.longitude.hashCode()
        h = 31 * h + last.latitude.hashCode()
        h = 31 * h + last.longitude.hashCode()
        return h
    }

    /**
     * Folds every checkpoint in order, so a change in a checkpoint's number, type or location, or
     * in the order of the list, changes the hash.
     */
    private fun checkpointsRenderHash(cps: List<RouteCheckpointDto>): Int {
        var h = cps.size
        cps.forEach { cp ->
            h = 31 * h + cp.checkpointNumber
            h = 31 * h + cp.type.hashCode()
            h = 31 * h + cp.location.hashCode()
        }
        return h
    }

    /**
     * The seed here starts from a different value than the checkpoint hash, and each point adds
     * its id and location.
     */
    private fun zonePoisRenderHash(points: List<ControlPointPreviewDto>): Int {
        var h = points.size xor 0x5a11
        points.forEach { cp ->
            h = 31 * h + cp.id.hashCode()
            h = 31 * h + cp.location.hashCode()
        }
        return h
    }

    /**
     * Does nothing without a session; the view model's abandon runs only after the positive button
     * is pressed.
     */
    private fun confirmAbandon() {
        if (vm.sessionFlow.value == null) return
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Отменить прохождение?")
            .setMessage("Текущая сессия будет отменена (abandon). Вы уверены?")
            .setNegativeButton("Отмена", null)
            .setPositiveButton("Отменить") { _, _ -> vm.abandon() }
            .show()
    }

    private fun confirmFinish() {
        if (vm.sessionFlow.value == null) return
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Завершить маршрут?")
            .setMessage("Маршрут будет завершён досрочно. Вы уверены?")
            .setNegativeButton("Отмена", null)
            .setPositiveButton("Завершить") { _, _ -> vm.finish() }
            .show()
    }

    /**
     * A non-medical segment is completed without a heart rate. A medical one uses the sensor
     * dialog only when a sensor is connected and has a reading; otherwise it goes through the
     * manual timer flow.
     */
    private fun onCompleteSegmentClick() {
        val seg = vm.segmentFlow.value ?: return
        if (!seg.isMedicalMode) {
            vm.completeSegment(hr = null)
            return
        }
        val sensorConnected = vm.sensorConnectedFlow.value
        val sensorHr = vm.sensorHealthStatusFlow.value.heartRate
        if (sensorConnected && sensorHr != null) {
            showSensorHrConfirmDialog(seg, sensorHr)
        } else {
            showManualMedicalFlow(seg)
        }
    }

    /**
     * On confirm, the reading is taken again so the latest value is sent, and the value shown in
     * the dialog is used if the sensor has none by then. The neutral button switches to manual
     * input.
     */
    private fun showSensorHrConfirmDialog(seg: SegmentUi, sensorHr: Int) {
        val message = buildString {
            append("Пульс с датчика: $sensorHr уд/мин.")
            if (seg.pulseMin != null && seg.pulseMax != null) {
                append("\nЦелевая зона: ${seg.pulseMin}–${seg.pulseMax}.")
            }
            append("\n\nИспользовать это значение?")
        }
        AlertDialog.Builder(requireContext())
            .setTitle(seg.actionLabel)
            .setMessage(message)
            .setPositiveButton("Использовать") { _, _ ->
                val hrNow = vm.sensorHealthStatusFlow.value.heartRate ?: sensorHr
                vm.completeSegment(hr = hrNow)
                showHrFeedback(seg, hrNow)
            }
            .setNeutralButton("Ввести вручную") { _, _ ->
                showHeartRateInputDialog(seg)
            }
            .setNegativeButton("Отмена", null)
            .show()
    }

    /** Без датчика: таймер 1 минута, затем ввод ЧСС. */
    private fun showManualMedicalFlow(seg: SegmentUi) {
        AlertDialog.Builder(requireContext())
            .setTitle(seg.actionLabel)
            .setMessage(
                "Датчик не подключен. Запустится таймер на 1 минуту, после чего введите ЧСС вручную.",
            )
            .setNegativeButton("Отмена", null)
            .setPositiveButton("OK") { _, _ ->
                showCountdownDialog(60) {
                    showHeartRateInputDialog(seg)
                }
            }
            .setNeutralButton("Пропустить таймер") { _, _ ->
                showHeartRateInputDialog(seg)
            }
            .show()
    }

    /**
     * The button handlers only set flags, and the loop reads them once per second, so cancel or
     * skip take effect within about a second. Example: 60 shows 60 down to 1, then onDone runs.
     * The coroutine belongs to the view, so a destroyed view never calls onDone.
     */
    private fun showCountdownDialog(seconds: Int, onDone: () -> Unit) {
        val tv = TextView(requireContext()).apply {
            setPadding(64, 48, 64, 24)
            textSize = 18f
            text = "Осталось: $seconds сек"
        }
        var stopped = false
        var skipped = false
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Пауза")
            .setView(tv)
            .setCancelable(false)
            .setNegativeButton("Отмена") { _, _ -> stopped = true }
            .setNeutralButton("Пропустить") { _, _ -> skipped = true }
            .create()
        dialog.show()

        viewLifecycleOwner.lifecycleScope.launch {
            var remaining = seconds
            while (remaining > 0) {
                if (stopped) {
                    dialog.dismiss()
                    return@launch
                }
                if (skipped) {
                    dialog.dismiss()
                    onDone()
                    return@launch
                }
                tv.text = "Осталось: $remaining сек"
                delay(1000)
                remaining--
            }
            dialog.dismiss()
            onDone()
        }
    }

    /**
     * The field is filled with the sensor reading when there is one. A typed number wins, and an
     * empty or non-numeric entry falls back to the sensor value. With neither, the segment is
     * completed without a rate and no feedback is shown.
     */
    private fun showHeartRateInputDialog(seg: SegmentUi) {
        val sensorHr = vm.sensorHealthStatusFlow.value.heartRate
        val sensorConnected = vm.sensorConnectedFlow.value
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = "ЧСС (уд/мин)"
            if (sensorHr != null) {
                setText(sensorHr.toString())
                setSelection(text.length)
            }
        }
        // The message joins the target zone, the breathing hint and the sensor reading. The
        // trimmed result falls back to a plain prompt when empty.
        val hint = buildString {
            if (seg.pulseMin != null && seg.pulseMax != null) {
                append("Целевая зона: ${seg.pulseMin}–${seg.pulseMax}. ")
            }
            if (!seg.breathingHint.isNullOrBlank()) {
                append(seg.breathingHint)
            }
            if (sensorConnected && sensorHr != null) {
                if (isNotEmpty()) append("\n\n")
                append("С датчика получено: $sensorHr уд/мин.")
            }
        }.trim()
        AlertDialog.Builder(requireContext())
            .setTitle("ЧСС")
            .setMessage(hint.ifBlank { "Введите ЧСС (уд/мин)." })
            .setView(input)
            .setNegativeButton("Отмена", null)
            .setPositiveButton("Продолжить") { _, _ ->
                val manualHr = input.text?.toString()?.trim()?.toIntOrNull()
                val hr = manualHr ?: sensorHr
                if (hr != null) {
                    vm.completeSegment(hr = hr)
                    showHrFeedback(seg, hr)
                } else {
                    vm.completeSegment(hr = null)
                }
            }
            .show()
    }

    /**
     * Needs both zone bounds; otherwise no feedback is shown. The bounds count as inside: with
     * 110–130, 130 is in the zone and 140 is above. The breathing hint is added only when the rate
     * is above the zone.
     */
    private fun showHrFeedback(seg: SegmentUi, hr: Int) {
        val min = seg.pulseMin ?: return
        val max = seg.pulseMax ?: return
        val baseMsg = when {
            hr > max -> "Пульс выше целевого ($max). Замедлитесь, восстановите дыхание и продолжайте спокойно."
            hr < min -> "Пульс ниже целевого ($min). Можно чуть активнее, без резких ускорений."
            else -> "Отлично: пульс в целевой зоне ($min–$max). Продолжайте в том же темпе."
        }
        val advice = if (!seg.breathingHint.isNullOrBlank() && hr > max) {
            "\n\n${seg.breathingHint}"
        } else {
            ""
        }
        binding.tvFeedback.text = baseMsg + advice
        binding.tvFeedback.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(): SessionFragment = SessionFragment()
    }
}

/**
 * Launches one child coroutine for each source in the receiver scope and returns once they are
 * launched; each child runs until the scope is cancelled. Zone points go to scheduleMapUpdate, and
 * the three sensor flows go to renderSensorSummary.
 */
internal suspend fun CoroutineScope.observeSessionFlows(fragment: SessionFragment) {
    launch {
        fragment.collectSessions()
    }
    launch {
        fragment.collectTrack()
    }
    launch {
        fragment.collectCheckpoints()
    }
    launch {
        fragment.collectSegments()
    }
    launch {
        fragment.collectMonitoringState()
    }
    launch {
        // collectLatest drops a handler still running when a newer value arrives; these handlers
        // only schedule or redraw, so the latest value wins.
        fragment.vm.zonePoisFlow.collectLatest {
            fragment.scheduleMapUpdate()
        }
    }
    launch {
        fragment.vm.sensorConnectedFlow.collectLatest {
            fragment.renderSensorSummary()
        }
    }
    launch {
        fragment.vm.sensorConnectedNameFlow.collectLatest {
            fragment.renderSensorSummary()
        }
    }
    launch {
        fragment.vm.sensorHealthStatusFlow.collectLatest {
            fragment.renderSensorSummary()
        }
    }
    launch {
        fragment.collectAuthorized()
    }
    launch {
        fragment.collectMapLocation()
    }
    launch {
        fragment.collectOnlineStatus()
    }
    launch {
        fragment.collectPendingSyncCount()
    }
    launch {
        fragment.collectLastUploadLabel()
    }
}
