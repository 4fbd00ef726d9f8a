/*
 * Shows a pre-start checklist for one route and mode, covering location, the route map and an
 * optional sensor, and gates the start button on it. Each render combines the view model's current
 * state snapshot with live checks of permissions and location providers, then rewrites every
 * label, icon and the button's enabled flag. Rendering runs on each state emission, on resume and
 * when a permission dialog returns. Tapping a row tries to fix what it lacks by requesting
 * permissions or opening settings, and start goes through `vm.confirmStart`, with a confirmation
 * step first in medical mode without a sensor.
 */
package ru.renretro.cai.trails.presentation.screens.routes.readiness

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeType
import ru.renretro.cai.trails.databinding.FRouteReadinessBinding
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class RouteReadinessFragment : Hilt_RouteReadinessFragment<IRouteReadinessVm>(R.layout.f_route_readiness) {

    /**
     * The property is typed as the interface, but the instance Hilt creates is `RouteReadinessVm`.
     */
    override val vm: IRouteReadinessVm by viewModels<RouteReadinessVm>()

    private val binding by viewBinding(FRouteReadinessBinding::bind)

    /**
     * Both launchers are registered as property initializers, so registration happens while the
     * fragment is being created, as the Activity Result API requires. The callback ignores the
     * grant map and re-renders, because `render` queries permissions itself.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { render() }

    private val bluetoothPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { render() }

    override val materialToolbar: MaterialToolbar get() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to -1 for both ids and an empty string for the result key.
        vm.init(
            routeId = arguments?.getLong(ROUTE_ID_ARG, -1L) ?: -1L,
            modeId = arguments?.getLong(MODE_ID_ARG, -1L) ?: -1L,
            resultKey = arguments?.getString(RESULT_KEY_ARG) ?: ""
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rowLocation.setOnClickListener {
            resolveLocationReadiness()
        }

        binding.rowSensor.setOnClickListener {
            resolveSensorReadiness()
        }

        binding.btnStart.setOnClickListener {
            onStartClick()
        }

        // Collection runs only while the view is at least STARTED and restarts after each stop.
        // `render` ignores the emitted value and reads `vm.uiFlow.value`.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.uiFlow.collectLatest { render() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from system location settings changes no view model state, so this re-render
        // is what picks up a toggled provider. The view check keeps `binding` from being touched
        // without a view.
        if (view != null) render()
    }

    private fun render() {
        // With no state yet, nothing is rendered and the views keep their previous contents.
        val state = vm.uiFlow.value ?: return
        val locationPermission = hasLocationPermission()
        // Location counts as enabled only if permission is granted as well, so a denied permission
        // shows "Нужно разрешение" even when GPS is on.
        val locationEnabled = locationPermission && isLocationEnabled()
        val sensorPermission = hasBluetoothPermission()

        binding.tvRoute.text = "${state.routeName} · ${state.modeName}"

        binding.tvLocationStatus.text = when {
            !locationPermission -> "Нужно разрешение"
            !locationEnabled -> "Включите геолокацию"
            else -> "Готово"
        }
        setStateIcon(binding.ivLocationState, isReady = locationEnabled, required = true)

        binding.tvMapStatus.text = if (state.mapReady) "Загружена" else "Трек маршрута недоступен"
        setStateIcon(binding.ivMapState, isReady = state.mapReady, required = true)

        binding.tvSensorStatus.text = when {
            !sensorPermission -> "Нужно разрешение Bluetooth"
            state.sensorConnected -> "${state.sensorName ?: "Датчик"} подключён"
            else -> "Не подключён"
        }
        // As an expression, this `when` must cover every `RouteModeType` constant, so adding a
        // mode requires a new hint here.
        binding.tvSensorHint.text = when (state.modeType) {
            RouteModeType.MEDICAL -> "Рекомендуем подключить для контроля нагрузки"
            RouteModeType.TOURIST -> "Необязательно для туристического режима"
            RouteModeType.HISTORICAL -> "Необязательно для этого режима"
        }
        // The sensor is optional, so a missing sensor shows the gray icon rather than the bad one.
        setStateIcon(
            binding.ivSensorState,
            isReady = sensorPermission && state.sensorConnected,
            required = false
        )

        // The sensor plays no part here: start needs only enabled location and a ready map.
        binding.btnStart.isEnabled = locationEnabled && state.mapReady
    }

    /**
     * Readiness outranks `required`: ready gives good, not ready and required gives bad, and not
     * ready and optional gives gray.
     */
    private fun setStateIcon(imageView: ImageView, isReady: Boolean, required: Boolean) {
        imageView.setImageResource(
            when {
                isReady -> R.drawable.ic_pack_attention_good
                required -> R.drawable.ic_pack_attention_bad
                else -> R.drawable.ic_pack_attention_gray
            }
        )
    }

    private fun resolveLocationReadiness() {
        // Permission is checked before providers. If both are fine, the tap does nothing.
        when {
            !hasLocationPermission() -> locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
            !isLocationEnabled() -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    private fun resolveSensorReadiness() {
        // Below Android 12 `hasBluetoothPermission` returns true, so older devices always go
        // straight to sensor settings.
        if (!hasBluetoothPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        } else {
            vm.openSensorSettings()
        }
    }

    private fun onStartClick() {
        val state = vm.uiFlow.value ?: return
        // The check looks only at `sensorConnected`. The negative button offers connecting, and
        // the positive one starts anyway.
        if (state.modeType == RouteModeType.MEDICAL && !state.sensorConnected) {
            AlertDialog.Builder(requireContext())
                .setTitle("Начать без датчика?")
                .setMessage("Для медицинского режима датчик помогает контролировать нагрузку. Можно продолжить без него или подключить сейчас.")
                .setNegativeButton("Подключить") { _, _ -> vm.openSensorSettings() }
                .setPositiveButton("Продолжить") { _, _ -> vm.confirmStart() }
                .show()
        } else {
            vm.confirmStart()
        }
    }

    /**
     * Either fine or coarse location is enough.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS provider or the network provider being on counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun hasBluetoothPermission(): Boolean {
        // Runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from API 31, so earlier versions
        // are treated as granted. On 31 and later, both are needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        private const val ROUTE_ID_ARG = "ROUTE_ID_ARG"
        private const val MODE_ID_ARG = "MODE_ID_ARG"
        private const val RESULT_KEY_ARG = "RESULT_KEY_ARG"

        /**
         * Stores the arguments under the same keys that `onCreate` reads back.
         */
        fun newInstance(routeId: Long, modeId: Long, resultKey: String) =
            RouteReadinessFragment().applyArgs {
                putLong(ROUTE_ID_ARG, routeId)
                putLong(MODE_ID_ARG, modeId)
                putString(RESULT_KEY_ARG, resultKey)
            }
    }
}
