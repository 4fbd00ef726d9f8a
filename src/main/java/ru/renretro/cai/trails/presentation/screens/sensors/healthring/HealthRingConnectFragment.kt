/*
 * Shows a ring sensor's connection, battery and heart-rate state, and lets the user start or stop
 * heart monitoring. The state comes from two places: the view model's flows and the injected
 * manager's flows. Any emission from the six collected flows triggers a full render. That render
 * ignores the emitted value and rereads the current value of every flow. Starting monitoring
 * passes a connection check first, while stopping calls the manager directly.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FHealthRingConnectBinding
import ru.renretro.cai.trails.sensors.core.SensorConnectionPhase
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.renretro.cai.trails.sensors.managers.HealthRingManager
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class HealthRingConnectFragment : Hilt_HealthRingConnectFragment<IHealthRingConnectVm>(
    R.layout.f_health_ring_connect
) {
    companion object {
        fun newInstance() = HealthRingConnectFragment()
    }

    override val vm: IHealthRingConnectVm by viewModels<HealthRingConnectVm>()
    private val binding by viewBinding(FHealthRingConnectBinding::bind)

    @Inject lateinit var healthRingManager: HealthRingManager

    override val isBottomNavViewVisible: Boolean = false

    override val materialToolbar: MaterialToolbar get() = binding.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonHrLogFiles.setOnClickListener {
            vm.onOpenHrLogFiles()
        }

        binding.buttonStartHeart.setOnClickListener {
            startHeartMonitoring()
        }

        binding.buttonStopHeart.setOnClickListener {
            healthRingManager.stopHeartMonitoring()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED. They are cancelled when it
            // stops and relaunched when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The emitted value is unused, because render pulls every current value
                    // itself. This keeps each field consistent with the latest state of all six
                    // flows at once.
                    vm.connectionStateFlow.collect {
                        render()
                    }
                }

                launch {
                    vm.connectedNameFlow.collect {
                        render()
                    }
                }

                launch {
                    vm.batteryLevelFlow.collect {
                        render()
                    }
                }

                launch {
                    vm.healthStatusFlow.collect {
                        render()
                    }
                }

                launch {
                    healthRingManager.heartMonitoringActiveFlow.collect {
                        render()
                    }
                }

                launch {
                    healthRingManager.isConnectedFlow.collect {
                        render()
                    }
                }
            }
        }

        // The collectors only start once the view reaches STARTED, so this call fills the views
        // immediately after creation.
        render()
    }

    /**
     * The manager is asked to start only when all three connection checks in isRingConnected pass.
     * Otherwise the user gets a short toast and nothing else happens.
     */
    private fun startHeartMonitoring() {
        val connected = isRingConnected()

        if (!connected) {
            showNotConnected()
            return
        }

        healthRingManager.startHeartMonitoring()
    }

    private fun render() {
        val connectionState = vm.connectionStateFlow.value
        val connected = isRingConnected()
        val heartActive = healthRingManager.heartMonitoringActiveFlow.value
        val heartRateBpm = vm.healthStatusFlow.value?.heartRate

        // Branches are tried in order, so the connected label wins first. The reconnecting and
        // error labels apply only when the state's sensor type is RING. Any other sensor type
        // falls through to the not-connected label.
        binding.textRingStatus.text = when {
            connected -> "Кольцо подключено"
            connectionState.sensorType == SensorType.RING &&
                    connectionState.phase == SensorConnectionPhase.RECONNECTING -> "Восстановление связи"

            connectionState.sensorType == SensorType.RING &&
                    connectionState.phase == SensorConnectionPhase.ERROR -> "Ошибка соединения"

            else -> "Кольцо не подключено"
        }

        // The fallbacks are the connected name, then the state's device name, then its message,
        // then the fixed text. For example, with no names and a non-null message, the message is
        // shown.
        binding.textRingDevice.text =
            vm.connectedNameFlow.value
                ?: connectionState.deviceName
                ?: connectionState.message
                ?: "HealthRing"

        // Battery appears only while connected. A level of 80 renders as "80%", and a null level
        // or a disconnected ring shows a dash.
        binding.textRingBattery.text =
            if (connected) {
                vm.batteryLevelFlow.value?.let { "$it%" } ?: "—"
            } else {
                "—"
            }

        binding.textHeartRateValue.text =
            if (connected && heartRateBpm != null) {
                heartRateBpm.toString()
            } else {
                "—"
            }

        // While monitoring is active but no bpm has arrived yet, the waiting-for-data label is
        // shown. Once a value exists, the active label replaces it.
        binding.textHeartStatus.text = when {
            !connected -> "Ожидание подключения"
            heartActive && heartRateBpm != null -> "Мониторинг активен"
            heartActive -> "Получаем данные"
            else -> "Мониторинг остановлен"
        }

        // The spinner reflects only busy states of the RING sensor type, so busy states of other
        // sensor types leave it hidden.
        binding.progressRingConnection.isVisible =
            connectionState.sensorType == SensorType.RING &&
                    connectionState.isBusy

        // Start and stop swap visibility on heartActive. Start stays visible but disabled and
        // dimmed to 0.45 alpha while the ring is not connected.
        binding.buttonStartHeart.isVisible = !heartActive
        binding.buttonStartHeart.isEnabled = connected
        binding.buttonStopHeart.isVisible = heartActive
        binding.buttonStartHeart.alpha =
            if (binding.buttonStartHeart.isEnabled) 1.0f else 0.45f
    }

    /**
     * All three must hold: the view model's state says connected, that state's sensor type is
     * RING, and the manager's own flag is true. If the two sources disagree, the ring counts as
     * not connected.
     */
    private fun isRingConnected(): Boolean =
        vm.connectionStateFlow.value.isConnected &&
                vm.connectionStateFlow.value.sensorType == SensorType.RING &&
                healthRingManager.isConnectedFlow.value

    private fun showNotConnected() {
        Toast.makeText(
            requireContext(),
            R.string.health_ring_heart_not_connected,
            Toast.LENGTH_SHORT
        ).show()
    }
}
