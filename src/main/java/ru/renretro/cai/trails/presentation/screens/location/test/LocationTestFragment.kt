/*
 * Map screen for testing location tracking: it asks for fine location permission, then starts and
 * binds LocationTrackingService and, once connected, mirrors the service's position, tracking
 * state, route points and walk-log state onto an osmdroid map and the buttons. Control runs
 * permission result → vm callbacks → startService() → onServiceConnected, which stores the service
 * and starts the collectors. locationService and isServiceBound are the shared state set by the
 * connection, and every button handler either calls the service directly or, while it is null,
 * starts it and waits on a vm flow. Saving and loading routes go through the vm, using dialogs
 * built here.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.collectLatest
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.LocationTrackingService
import ru.renretro.cai.trails.databinding.FLocationTestBinding
import ru.renretro.cai.trails.presentation.screens.map.MapMarkerData
import ru.renretro.cai.trails.presentation.screens.map.setMarker
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.utils.extensions.PermissionLauncher
import ru.zendafen.template.presentation.utils.extensions.PermissionResult
import ru.zendafen.template.presentation.utils.extensions.isPermissionGranted
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment

/**
 * Hilt generates Hilt_LocationTestFragment as a subclass of BaseMapFragment, so injection happens
 * in that generated base, and the type argument fixes vm's type.
 */
@AndroidEntryPoint(BaseMapFragment::class)
class LocationTestFragment : Hilt_LocationTestFragment<ILocationTestVm>(R.layout.f_location_test) {

    /**
     * Usable only while the view exists, from onViewCreated until the view is destroyed.
     */
    internal val binding by viewBinding(FLocationTestBinding::bind)

    /**
     * Created as LocationTestVm and scoped to this fragment, but used only through the
     * ILocationTestVm interface.
     */
    override val vm: ILocationTestVm by viewModels<LocationTestVm>()

    override val isBottomNavViewVisible = false

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; while it is null the
     * tracking button falls back to starting and binding the service.
     */
    internal var locationService: LocationTrackingService? = null
    /**
     * Set only once a connection has arrived, and checked by unbindService() so unbinding happens
     * only after a connection was delivered.
     */
    private var isServiceBound = false

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val mapView: MapView
        get() = binding.mapView

    /**
     * Keeps the current route overlay so the next update can remove it before drawing a new one.
     */
    private var routePolyline: Polyline? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast assumes the service returns its LocalBinder, meaning it runs in this
            // process; any other binder throws ClassCastException here.
            val binder = service as LocationTrackingService.LocalBinder
            locationService = binder.getService()
            isServiceBound = true

            // Подписываемся на обновления от сервиса
            subscribeToServiceUpdates()
        }

        // Only clears the references; later button presses then take the start-and-bind path
        // again.
        override fun onServiceDisconnected(name: ComponentName?) {
            locationService = null
            isServiceBound = false
        }
    }

    /**
     * When access is denied, "never" is true if only the settings screen can still grant it. The
     * vm gets the inverse, meaning whether a new request is possible, and the settings dialog
     * opens only when it cannot.
     */
    private val permissionLauncher = PermissionLauncher.init(this, Manifest.permission.ACCESS_FINE_LOCATION) {
        when (it) {
            is PermissionResult.Granted -> {
                // The vm is told first, then the service is started and bound, which leads to
                // onServiceConnected.
                vm.onPermissionGranted()
                startService()
            }
            is PermissionResult.NotGranted -> {
                val never = it.isGrantingPermissionInSettingsRequired()
                vm.onPermissionDenied(!never)
                if (never) {
                    showPermissionDeniedDialog()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            vm.onBackClick()
        }

        checkLocationPermission()

        // Runs in the fragment's lifecycleScope and pauses while the fragment is below STARTED;
        // DENIED_CAN_REQUEST opens the settings dialog and DENIED_NEED_SETTINGS shows only a
        // snackbar.
        lifecycleScope.launchWhenStarted {
            vm.permissionStateFlow.collectLatest { permissionState ->
                when (permissionState) {
                    PermissionState.DENIED_CAN_REQUEST -> showPermissionDeniedDialog()
                    PermissionState.DENIED_NEED_SETTINGS -> {
                        vm.genHolder?.snackError("Рекомендуется разрешить доступ к геолокации в настройках")
                    }
                    else -> {}
                }
            }
        }

        // Кнопка старта логирования через сервис
        binding.btnStartTracking.setOnClickListener {
            // A bound service starts tracking at once. Otherwise the service is started and a new
            // collector waits on vm.startTrackingFlow(); a new one is added on every click while
            // unbound. On Success the safe call does nothing if the connection has not arrived
            // yet.
            if (locationService != null) {
                locationService?.startTracking()
            } else {
                startService()
                lifecycleScope.launchWhenStarted {
                    vm.startTrackingFlow().collectLatest { result ->
                        when (result) {
                            is StartTrackingResult.Success -> {
                                locationService?.startTracking()
                                vm.genHolder?.snackError("Сервис логирования запущен")
                            }
                            is StartTrackingResult.AttemptToRequest -> permissionLauncher.request()
                            is StartTrackingResult.FailedByPermission -> showPermissionDeniedDialog()
                            is StartTrackingResult.FailedByUnknownReason -> vm.genHolder?.snackError("Не удалось запустить сервис логирования")
                        }
                    }
                }
            }
        }

        binding.btnStopTracking.setOnClickListener {
            locationService?.stopTracking()
        }

        // Кнопка записи пешего маршрута в файл (используем только сервис)
        binding.btnStartWalkLog.setOnClickListener {
            // Without permission it only requests it; the Granted callback starts the service but
            // not the walk log, so the button must be pressed again.
            if (!isPermissionGranted()) {
                permissionLauncher.request()
                return@setOnClickListener
            }

            startService()

            lifecycleScope.launchWhenStarted {
                vm.startWalkFileLoggingFlow().collectLatest { result ->
                    when (result) {
                        is StartTrackingResult.Success -> {
                            // If the service is still unbound, both calls are skipped and the
                            // message shows the path as "null".
                            locationService?.startWalkFileLog()
                            val file = locationService?.walkLogCurrentFile
                            vm.genHolder?.snackError("Запись пешего маршрута начата: ${file?.absolutePath}")
                        }
                        is StartTrackingResult.AttemptToRequest -> permissionLauncher.request()
                        is StartTrackingResult.FailedByPermission -> showPermissionDeniedDialog()
                        is StartTrackingResult.FailedByUnknownReason -> vm.genHolder?.snackError("Не удалось начать запись маршрута")
                    }
                }
            }
        }

        binding.btnStopWalkLog.setOnClickListener {
            // A null result, which includes the unbound case, shows the plain "stopped" message
            // instead of a file name.
            val file = locationService?.stopWalkFileLog()
            vm.genHolder?.snackError(
                if (file != null)
                    "Файл сохранён: ${file.name}"
                else
                    "Запись остановлена"
            )
        }

        binding.btnSaveRoute.setOnClickListener {
            showSaveRouteDialog()
        }

        // Подписки на ViewModel
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Null emissions are skipped, so the marker and text keep the last known position.
            vm.locationFlow.collectLatest { location ->
                location?.let {
                    updateLocationOnMap(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            vm.routePointsFlow.collectLatest { points ->
                updateRoutePolyline(points)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Enabled only when not tracking and the vm already holds points. It is recomputed
            // only when isTracking emits, so new points alone do not change it.
            vm.isTrackingFlow.collectLatest { isTracking ->
                binding.btnSaveRoute.isEnabled = !isTracking && vm.routePointsFlow.value.isNotEmpty()
            }
        }

        // Кнопка загрузки маршрута
        binding.btnLoadRoute.setOnClickListener {
            showLoadRouteDialog()
        }
    }

    /**
     * Starts and binds again on every resume if permission is granted, so returning from the
     * settings screen with access granted connects the service.
     */
    override fun onResume() {
        super.onResume()
        if (isPermissionGranted()) {
            startService()
        }
    }

    override fun onPause() {
        super.onPause()
        // Не отключаемся от сервиса - он продолжает работать в фоне
    }

    /**
     * Unbinds only in onDestroy, not when the view is destroyed, so the binding outlives view
     * recreation; unbindService() skips the call when no connection arrived.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindService()
    }

    /**
     * Проверяет разрешение на геолокацию и запрашивает если нужно
     */
    private fun checkLocationPermission() {
        // Called once from onViewCreated; the launcher's Granted branch repeats the same two steps
        // after a successful request.
        if (isPermissionGranted()) {
            vm.onPermissionGranted()
            startService()
        } else {
            permissionLauncher.request()
        }
    }

    private fun startService() {
        // Without permission the service is neither started nor bound, so callers need no guard of
        // their own.
        if (!isPermissionGranted()) return

        LocationTrackingService.startService(requireContext())

        // Подключаемся к сервису
        val intent = Intent(requireContext(), LocationTrackingService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running; the connection's callbacks
        // then set or clear locationService.
        requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun unbindService() {
        if (isServiceBound) {
            // Android throws IllegalArgumentException when unbinding a connection that is not
            // registered, which the isServiceBound check avoids.
            requireContext().unbindService(serviceConnection)
            isServiceBound = false
        }
    }

    /**
     * Подписывается на обновления от сервиса локации
     */
    private fun subscribeToServiceUpdates() {
        // Each new connection launches six collectors in the fragment's lifecycleScope. They keep
        // the service reference captured here and pause while the fragment is below STARTED.
        locationService?.let { service ->
            // Обновления локации
            lifecycleScope.launchWhenStarted {
                service.currentLocation.collectLatest { location ->
                    location?.let { updateLocationOnMap(it) }
                }
            }

            // Обновления статуса логирования
            lifecycleScope.launchWhenStarted {
                service.isTracking.collectLatest { tracking ->
                    binding.btnStopTracking.isEnabled = tracking
                }
            }

            // Обновления маршрута
            lifecycleScope.launchWhenStarted {
                service.routePoints.collectLatest { points ->
                    updateRoutePolyline(points)
                }
            }

            // Обновления статуса сервиса и маршрута для ViewModel (сохранение маршрута читает их оттуда)
            lifecycleScope.launchWhenStarted {
                subscribeToTrackingState(service)
            }
            lifecycleScope.launchWhenStarted {
                subscribeToRoutePoints(service)
            }

            // Обновления пешего маршрута
            lifecycleScope.launchWhenStarted {
                // While a walk log runs, only stopping is allowed: start and load are disabled and
                // stop is enabled, and the reverse when it ends.
                service.walkLogSessionActiveFlow.collectLatest { isWalking ->
                    binding.btnStartWalkLog.isEnabled = !isWalking
                    binding.btnStopWalkLog.isEnabled = isWalking
                    binding.btnLoadRoute.isEnabled = !isWalking
                }
            }
        }
    }

    /**
     * Every permission check in this fragment goes through here, so they all test
     * ACCESS_FINE_LOCATION only.
     */
    private fun isPermissionGranted() = this.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Choice ids 1 and 2 must match the branches in onChoice; picking "back" and dismissing the
     * sheet both end in vm.onBackClick().
     */
    internal fun showPermissionDeniedDialog() {
        val settingsChoice = BottomSheetChoiceItem(
            id = 1,
            iconId = R.drawable.ic_pack_attention_good,
            iconTintColorId = R.color.success_green,
            name = "Перейти в настройки",
            nameColor = R.color.colorTextPrimary,
            subTitle = "Открыть настройки приложения",
            subTitleColor = R.color.colorTextSecondary,
            isSelected = false
        )

        val cancelChoice = BottomSheetChoiceItem(
            id = 2,
            iconId = null,
            iconTintColorId = null,
            name = "Вернуться назад",
            nameColor = R.color.colorTextPrimary,
            subTitle = null,
            subTitleColor = null,
            isSelected = false
        )

        vm.genHolder?.router()?.navigateTo(
            ShowChooserDialogAction(
                title = "Разрешение отклонено",
                subTitle = "Для работы функции необходимо разрешение на местоположение. " +
                    "Вы можете предоставить его в настройках приложения.",
                type = BottomSheetChoiceType.SINGLE,
                choices = listOf(settingsChoice, cancelChoice),
                listener = object : BottomSheetChoiceListener {
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        when (choice.id) {
                            1 -> openAppSettings()
                            2 -> vm.onBackClick()
                        }
                    }
                },
                onDismiss = { vm.onBackClick() }
            )
        )
    }

    /**
     * The "package:<name>" URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's own
     * settings page.
     */
    private fun openAppSettings() {
        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = android.net.Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * The count and distance come from the vm's route points, not the service's, and the whole
     * route is measured again on each position update. Example: two points 100 m apart show
     * "Точек: 2" and "Расстояние: 100.0 м"; String.format uses the default locale, so the decimal
     * separator may be a comma.
     */
    internal fun updateLocationOnMap(geoPoint: GeoPoint) {
        val pointsCount = vm.routePointsFlow.value.size
        val distance = if (pointsCount > 1) {
            // Можно рассчитать общее расстояние пешего маршрута
            calculateDistance(vm.routePointsFlow.value)
        } else {
            0.0
        }

        binding.coordinates.text = """
            Широта: ${geoPoint.latitude}
            Долгота: ${geoPoint.longitude}
            Точек: $pointsCount
            Расстояние: ${"%.1f".format(distance)} м
        """.trimIndent()

        // Удаляем предыдущий маркер
        mapView.overlays.removeIf { it is Marker && it.title == "Моя локация" }

        // Добавляем новый маркер
        mapView.setMarker(
            MapMarkerData(
                geoPoint.latitude,
                geoPoint.longitude,
                "Моя локация",
                "Текущее местоположение",
                ""
            )
        )

        // Each update re-centres on the new point and resets the zoom to 15, overriding any pan or
        // zoom by the user.
        mapView.controller.setCenter(geoPoint)
        mapView.controller.setZoom(15.0)
    }

    /**
     * The old line is always removed; with fewer than two points nothing is drawn, since a
     * polyline needs at least one segment.
     */
    internal fun updateRoutePolyline(points: List<GeoPoint>) {
        // Удаляем старую полилинию
        routePolyline?.let {
            mapView.overlays.remove(it)
        }

        // Создаем новую полилинию
        if (points.size >= 2) {
            routePolyline = Polyline().apply {
                setPoints(points)
                outlinePaint.color = ContextCompat.getColor(requireContext(), R.color.colorGreen)
                outlinePaint.strokeWidth = 5f
            }
            // Added to the overlay list, then invalidate() redraws the map so the new line shows
            // without waiting for another map event.
            mapView.overlays.add(routePolyline)
            mapView.invalidate()
        }
    }

    /**
     * Вычисляет общее расстояние пешего маршрута в метрах
     */
    private fun calculateDistance(points: List<GeoPoint>): Double {
        // Sums Location.distanceBetween over each pair of neighbours; results[0] receives the
        // distance in metres as a Float. Example: A→B 50 m and B→C 30 m give 80.0; empty or
        // single-point lists give 0.0.
        if (points.size < 2) return 0.0

        var totalDistance = 0.0
        for (i in 0 until points.size - 1) {
            val start = points[i]
            val end = points[i + 1]
            val results = FloatArray(1)
            Location.distanceBetween(
                start.latitude, start.longitude,
                end.latitude, end.longitude,
                results
            )
            totalDistance += results[0]
        }
        return totalDistance
    }

    /**
     * Диалог сохранения пешего маршрута
     */
    private fun showSaveRouteDialog() {
        // Checks the vm's current points before opening the dialog; the vm may still report
        // SaveRouteResult.Empty later.
        val points = vm.routePointsFlow.value
        if (points.isEmpty()) {
            vm.genHolder?.snackError("Маршрут пуст. Начните отслеживание.")
            return
        }

        // setPadding takes pixels, so the visible inset varies with screen density.
        val input = android.widget.EditText(requireContext()).apply {
            hint = "Название маршрута"
            setPadding(50, 20, 50, 20)
        }

        AlertDialog.Builder(requireContext())
            .setTitle("Сохранить маршрут")
            .setMessage("Введите название маршрута:")
            .setView(input)
            .setPositiveButton("Сохранить") { dialog, _ ->
                val name = input.text?.toString()?.takeIf { it.isNotBlank() }
                    ?: "Маршрут ${LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))}"

                // A blank name becomes "Маршрут " plus the current time in dd.MM.yyyy HH:mm, for
                // example "Маршрут 05.03.2024 14:07". The dialog is dismissed right away, and the
                // save result arrives later as a snackbar.
                lifecycleScope.launchWhenStarted {
                    vm.routeSaveFlow(name).collectLatest { result ->
                        when (result) {
                            is SaveRouteResult.Success -> {
                                vm.genHolder?.snackError("Маршрут сохранён: $name")
                            }
                            is SaveRouteResult.Empty -> {
                                vm.genHolder?.snackError("Маршрут пуст")
                            }
                            is SaveRouteResult.Failure -> {
                                vm.genHolder?.snackError("Ошибка сохранения: ${result.message}")
                            }
                        }
                    }
                }

                dialog.dismiss()
            }
            .setNegativeButton("Отмена") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Диалог загрузки сохранённого маршрута
     */
    private fun showLoadRouteDialog() {
        // Reads a snapshot of vm.savedRoutesFlow; the onChoice listener captures this same list,
        // so choice ids stay matched to routes even if the flow changes later.
        lifecycleScope.launchWhenStarted {
            val routes = vm.savedRoutesFlow.value

            if (routes.isEmpty()) {
                vm.genHolder?.snackError("Нет сохраненных маршрутов")
                return@launchWhenStarted
            }

            // Each choice's id is its index in routes; a null distance shows "—", and the cancel
            // item added after the map uses id -1.
            val choices = routes.mapIndexed { index, route ->
                val dateStr = route.createdAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
                val pointsCount = route.points.size
                val distance = route.distance?.let { "%.1f м".format(it) } ?: "—"

                BottomSheetChoiceItem(
                    id = index,
                    iconId = R.drawable.ic_map_pin,
                    iconTintColorId = R.color.colorAccent,
                    name = route.name,
                    nameColor = R.color.colorTextPrimary,
                    subTitle = "$dateStr • $pointsCount точек • $distance",
                    subTitleColor = R.color.colorTextSecondary,
                    isSelected = false
                )
            } + BottomSheetChoiceItem(
                id = -1,
                iconId = null,
                iconTintColorId = null,
                name = "Отмена",
                nameColor = R.color.colorTextPrimary,
                subTitle = null,
                subTitleColor = null,
                isSelected = false
            )

            vm.genHolder?.router()?.navigateTo(
                ShowChooserDialogAction(
                    title = "Выберите маршрут",
                    subTitle = "Загрузить сохраненный маршрут",
                    type = BottomSheetChoiceType.SINGLE,
                    choices = choices,
                    listener = object : BottomSheetChoiceListener {
                        override fun onChoice(choice: BottomSheetChoiceItem) {
                            // The bounds check drops the cancel item's -1 and any id outside the
                            // snapshot; cancelling or dismissing does nothing else, since
                            // onDismiss is null.
                            if (choice.id >= 0 && choice.id < routes.size) {
                                val selectedRoute = routes[choice.id]
                                vm.loadRoute(selectedRoute)
                                vm.genHolder?.snackError("Маршрут загружен: ${selectedRoute.name}")
                            }
                        }
                    },
                    onDismiss = null
                )
            )
        }
    }

    companion object {

        /**
         * Takes no arguments, so the screen depends only on its vm and the service, not on a
         * Bundle.
         */
        fun newInstance(): LocationTestFragment = LocationTestFragment()

    }

}
