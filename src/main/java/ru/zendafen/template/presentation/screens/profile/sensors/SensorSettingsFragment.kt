/*
 * Drives a sensor settings screen: buttons scan for a chosen sensor type, connect a mock sensor,
 * open ring details or disconnect, and the view model's state flows are drawn back into the views.
 * Actions that need hardware pass two gates in order. The first is the notification permission on
 * API 33+. The second is the Bluetooth permissions plus the adapter being on. Either gate can park
 * the action in a pending field until an activity-result callback resumes or drops it. Every state
 * flow collected while STARTED calls renderSensorState, and each scan result event opens a chooser
 * dialog that hands the picked device to the view model.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FSensorSettingsBinding
import ru.renretro.cai.trails.sensors.core.SensorConnectionPhase
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.renretro.cai.trails.sensors.core.SensorScanResult
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.zendafen.template.presentation.utils.extensions.isPermissionGranted
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class SensorSettingsFragment : Hilt_SensorSettingsFragment<ISensorSettingsVm>(R.layout.f_sensor_settings) {
    override val vm: ISensorSettingsVm by viewModels<SensorSettingsVm>()
    internal val binding: FSensorSettingsBinding by viewBinding(FSensorSettingsBinding::bind)
    override val materialToolbar: MaterialToolbar get() = binding.toolbar
    override val isBottomNavViewVisible = false
    /**
     * Each change of the switch while this listener is attached first goes through the
     * notification gate, so the view model gets the new checked value only when that gate runs the
     * action.
     */
    internal val hrLogSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        ensureNotificationPermission { vm.setHrFileLogging(isChecked) }
    }

    /**
     * Holds at most one action awaiting the notification result; a second request before the
     * result arrives replaces the first.
     */
    private var pendingAfterNotificationAction: (() -> Unit)? = null
    /**
     * Set by ensureBleReady before any check, then cleared by runPendingBleAction or by a denial
     * or cancel, so a parked action runs at most once.
     */
    private var pendingBleAction: (() -> Unit)? = null

    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // The granted flag is not read here, so the parked action runs whether the user allowed or
        // denied notifications.
        pendingAfterNotificationAction?.invoke()
        pendingAfterNotificationAction = null
    }

    /**
     * A permission counts as granted if this result reports it or it is already held, and every
     * required one must pass.
     */
    private val blePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        val granted = requiredBlePermissions().all { permission ->
            grants[permission] == true || isPermissionGranted(permission)
        }
        if (!granted) {
            pendingBleAction = null
            showToast("Для работы с датчиками нужны разрешения Bluetooth")
            return@registerForActivityResult
        }
        // With permissions in place Bluetooth must still be on; the action stays parked and the
        // enable-request result decides its fate.
        if (!isBluetoothEnabled()) {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return@registerForActivityResult
        }
        runPendingBleAction()
    }

    private val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            runPendingBleAction()
        } else {
            pendingBleAction = null
            showToast("Bluetooth выключен")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not again when only the view is recreated.
        vm.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnScanCallibri.setOnClickListener {
            scanSensor(SensorType.CALLIBRI)
        }
        binding.btnScanPolar.setOnClickListener {
            scanSensor(SensorType.POLAR)
        }
        binding.btnScanRing.setOnClickListener {
            scanSensor(SensorType.RING)
        }
        binding.btnConnectMock.setOnClickListener {
            ensureNotificationPermission {
                vm.connectMockSensor()
            }
        }
        binding.btnHealthRingDetails.setOnClickListener {
            vm.openHealthRingConnect()
        }
        binding.btnDisconnectSensor.setOnClickListener {
            vm.disconnectSensor()
        }
        binding.switchHrFileLog.setOnCheckedChangeListener(hrLogSwitchListener)

        // Draws the current values once so the views are filled before the collectors start.
        renderSensorState()
        // Each flow triggers a full redraw from the current values of all flows (the HR log's first
        // sets its switch without firing the listener), so the order in which they emit does not matter.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled whenever the view drops below STARTED and relaunched on
            // each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { vm.connectionStateFlow.collect { renderSensorState() } }
                launch { vm.scanningSensorTypeFlow.collect { renderSensorState() } }
                launch { vm.sensorConnectedFlow.collect { renderSensorState() } }
                launch { vm.sensorConnectedNameFlow.collect { renderSensorState() } }
                launch { vm.sensorHealthStatusFlow.collect { renderSensorState() } }
                launch { vm.sensorBatteryFlow.collect { renderSensorState() } }
                launch { HrLogSessionCollector(this@SensorSettingsFragment).collect() }
                launch {
                    vm.scanResultEventFlow.collect { result ->
                        showDeviceChooser(result)
                    }
                }
            }
        }
    }

    /**
     * Gates run in order: notifications first, then BLE. For example, on API 33 without the
     * notification permission, tapping Polar requests notifications, then checks BLE permissions,
     * then Bluetooth on, then calls vm.scanSensor(POLAR).
     */
    private fun scanSensor(sensorType: SensorType) {
        ensureNotificationPermission {
            ensureBleReady {
                vm.scanSensor(sensorType)
            }
        }
    }

    internal fun renderSensorState() {
        val state = vm.connectionStateFlow.value
        val connectedType = state.sensorType
        // A sensor counts as connected only when both the connection state and the separate
        // connected flow agree.
        val connected = state.isConnected && vm.sensorConnectedFlow.value
        val scanningType = vm.scanningSensorTypeFlow.value
        val health = vm.sensorHealthStatusFlow.value
        val battery = vm.sensorBatteryFlow.value
        val hrLogActive = vm.hrLogSessionActiveFlow.value
        // Busy while the connection is busy or any sensor type is being scanned; this shows the
        // progress bar and disables all three scan buttons.
        val busy = state.isBusy || scanningType != null

        binding.progressSensorSearch.isVisible = busy
        binding.btnScanCallibri.isEnabled = !busy
        binding.btnScanPolar.isEnabled = !busy
        binding.btnScanRing.isEnabled = !busy
        // Example: not busy and connected to RING leaves the mock button enabled, while connected
        // to MOCK disables it.
        binding.btnConnectMock.isEnabled = !busy && (!connected || connectedType != SensorType.MOCK)
        binding.btnScanCallibri.contentDescription = if (scanningType == SensorType.CALLIBRI) {
            "Поиск Callibri"
        } else {
            "Найти Callibri"
        }
        binding.btnScanPolar.contentDescription = if (scanningType == SensorType.POLAR) {
            "Поиск Polar"
        } else {
            "Найти Polar"
        }
        binding.btnScanRing.contentDescription = if (scanningType == SensorType.RING) {
            "Поиск HealthRing"
        } else {
            "Найти HealthRing"
        }
        binding.btnConnectMock.contentDescription = if (connected && connectedType == SensorType.MOCK) {
            "Mock активен"
        } else {
            "Включить Mock"
        }
        binding.btnHealthRingDetails.isVisible = connected && connectedType == SensorType.RING
        // Visible whenever the phase is not IDLE and a sensor type is known, so an ERROR state
        // with a type still offers disconnect.
        binding.btnDisconnectSensor.isVisible = state.phase != SensorConnectionPhase.IDLE && state.sensorType != null
        binding.btnDisconnectSensor.isEnabled = state.phase != SensorConnectionPhase.DISCONNECTING
        binding.tvSensorStatus.text = title(state)
        binding.tvSensorDevice.text = subtitle(state, vm.sensorConnectedNameFlow.value)
        // Shows a dash both when disconnected and when the reading is null.
        binding.tvSensorHeartRateValue.text = when {
            !connected -> "—"
            else -> health.heartRate?.toString() ?: "—"
        }
        binding.tvSensorStress.text = when {
            !connected -> "—"
            else -> health.stressIndex?.toString() ?: "—"
        }
        binding.tvSensorPulseZones.text = if (connected && health.pulseZones.isNotEmpty()) {
            "Пульсовые зоны: " + health.pulseZones.joinToString { it.label }
        } else {
            "Пульсовые зоны: —"
        }
        // Cases are checked in order: disconnected first, then a mock sensor regardless of
        // battery, then a known level, so 87 renders as "87%".
        binding.tvSensorBattery.text = when {
            !connected -> "—"
            connectedType == SensorType.MOCK -> "Эмуляция"
            battery != null -> "$battery%"
            else -> "Нет данных"
        }
        // Stays enabled while a log session is active even after the sensor disconnects, so that
        // session can still be switched off.
        binding.switchHrFileLog.isEnabled = connected || hrLogActive

        val statusColor = ContextCompat.getColor(
            requireContext(),
            when (state.phase) {
                SensorConnectionPhase.CONNECTED -> R.color.colorGreen
                SensorConnectionPhase.ERROR -> R.color.colorRed
                SensorConnectionPhase.IDLE,
                SensorConnectionPhase.SCANNING,
                SensorConnectionPhase.CONNECTING,
                SensorConnectionPhase.RECONNECTING,
                SensorConnectionPhase.DISCONNECTING -> R.color.colorTextSecondary
            }
        )
        ImageViewCompat.setImageTintList(binding.imageConnectionState, ColorStateList.valueOf(statusColor))
        binding.cardSensorStatus.setStrokeColor(statusColor)
    }

    internal fun showDeviceChooser(result: SensorScanResult) {
        // An empty result opens no dialog and gives no feedback.
        if (result.devices.isEmpty()) {
            return
        }
        // Strongest signal comes first, and null RSSI sorts last; for example -50, -70, null.
        val devices = result.devices.sortedByDescending { it.rssi ?: Int.MIN_VALUE }
        val labels = devices.map { device ->
            buildString {
                append(device.name)
                device.rssi?.let { append("  ·  $it dBm") }
                // The id goes on a second line only when it differs from the name.
                if (device.id != device.name) append("\n").append(device.id)
            }
        }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle("Выберите ${displayName(result.sensorType)}")
            .setItems(labels) { _, which ->
                devices.getOrNull(which)?.let(vm::connectSensor)
            }
            .setNegativeButton("Отмена", null)
            .show()
    }

    private fun title(state: SensorConnectionState): String {
        return when (state.phase) {
            SensorConnectionPhase.CONNECTED -> "Датчик подключен"
            SensorConnectionPhase.ERROR -> "Ошибка подключения"
            SensorConnectionPhase.IDLE -> "Датчик не подключен"
            SensorConnectionPhase.SCANNING -> "Поиск ${displayName(state.sensorType)}"
            SensorConnectionPhase.CONNECTING -> "Подключение"
            SensorConnectionPhase.RECONNECTING -> "Восстановление связи"
            SensorConnectionPhase.DISCONNECTING -> "Отключение"
        }
    }

    private fun subtitle(state: SensorConnectionState, connectedName: String?): String {
        return when (state.phase) {
            // Fallback chain: the name from the connected flow, then the name in the state, then
            // the type's display name.
            SensorConnectionPhase.CONNECTED -> connectedName ?: state.deviceName ?: displayName(state.sensorType)
            SensorConnectionPhase.ERROR -> state.message ?: "Не удалось установить соединение"
            SensorConnectionPhase.IDLE -> "Выберите датчик ниже"
            SensorConnectionPhase.SCANNING -> "Ищем устройства поблизости"
            SensorConnectionPhase.CONNECTING -> state.deviceName ?: displayName(state.sensorType)
            SensorConnectionPhase.RECONNECTING -> state.message ?: "Пробуем подключиться повторно"
            SensorConnectionPhase.DISCONNECTING -> state.deviceName ?: displayName(state.sensorType)
        }
    }

    private fun displayName(sensorType: SensorType?): String {
        return when (sensorType) {
            // A null type gives a generic word, so titles such as the scanning one still read as a
            // full phrase.
            null -> "датчика"
            SensorType.CALLIBRI -> "Callibri"
            SensorType.POLAR -> "Polar"
            SensorType.RING -> "HealthRing"
            SensorType.MOCK -> "Mock"
        }
    }

    private fun ensureBleReady(action: () -> Unit) {
        // Stores the action before any check so that whichever launcher callback fires can resume
        // it; a second call overwrites an earlier parked action.
        pendingBleAction = action
        if (!hasBlePermissions()) {
            blePermissionsLauncher.launch(requiredBlePermissions())
            return
        }
        if (!isBluetoothEnabled()) {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return
        }
        runPendingBleAction()
    }

    private fun runPendingBleAction() {
        // Clears the field before invoking, so an action that parks a new one through
        // ensureBleReady is not wiped afterwards.
        val action = pendingBleAction
        pendingBleAction = null
        action?.invoke()
    }

    private fun hasBlePermissions(): Boolean {
        return requiredBlePermissions().all { isPermissionGranted(it) }
    }

    private fun requiredBlePermissions(): Array<String> {
        // API 31 and up need the scan and connect permissions; older versions use fine location
        // for BLE scanning.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun isBluetoothEnabled(): Boolean {
        // A missing manager or adapter counts as Bluetooth off, which leads to an enable request.
        val manager = requireContext().getSystemService(BluetoothManager::class.java) ?: return false
        return manager.adapter?.isEnabled == true
    }

    private fun ensureNotificationPermission(action: () -> Unit) {
        // Below API 33 no runtime notification permission exists, so the action runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            pendingAfterNotificationAction = action
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        action()
    }

    companion object {
        /**
         * Takes no arguments and sets no bundle.
         */
        fun newInstance(): SensorSettingsFragment {
            return SensorSettingsFragment()
        }
    }

    private fun showToast(message: String) {
        // Used for the BLE denial and Bluetooth-off messages; it needs an attached context.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
