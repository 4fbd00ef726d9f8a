/*
 * Drives HeartRateManager over four sub-managers, using the mock sensor, a POLAR device found by a
 * scan, and an in-memory ISensorStorage that records the last saved sensor. The test connects the
 * mock, scans, switches to the scanned device, tries an unknown id and then disconnects. After
 * each step it checks the connection state, the active type and what the storage holds. The
 * per-sensor flows are awaited rather than read, while connectionStateFlow is read directly right
 * after each call returns.
 */
package ru.renretro.cai.trails.sensors.managers

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.sensors.core.SensorConnectionPhase
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.renretro.cai.trails.sensors.interfaces.ISensorStorage

/** One sensor is active at a time; switching releases the previous one and the state names the sensor. */
@RunWith(RobolectricTestRunner::class)
class HeartRateManagerTest {
    private val storage = object : ISensorStorage {
        // Null until a connection saves a sensor; clearLastSensor resets it, and the final
        // assertion relies on that.
        var last: Pair<String, SensorType>? = null
        override fun saveLastSensor(deviceId: String, sensorType: SensorType) { last = deviceId to sensorType }
        override fun getLastSensorId() = last?.first
        override fun getLastSensorType() = last?.second
        override fun clearLastSensor() { last = null }
    }

    /** The manager's per-sensor flows follow the active sensor asynchronously. */
    private suspend fun <T> Flow<T>.await(value: T) = withTimeout(2_000) { first { it == value } }

    @Test
    fun switchingSensorsReleasesThePreviousOneAndReportsTheConnection() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val mock = MockHeartRateManager()
        // Only the mock is kept in a variable, so its own isConnectedFlow can be checked after the
        // switch.
        val manager = HeartRateManager(CallibriHeartRateManager(), PolarHeartRateManager(context), HealthRingManager(context), mock, storage)

        assertTrue(manager.connectMock().isSuccess)
        manager.activeSensorTypeFlow.await(SensorType.MOCK)
        manager.isConnectedFlow.await(true)
        assertEquals(SensorConnectionPhase.CONNECTED, manager.connectionStateFlow.value.phase)
        // The mock connects under the device id "mock_sensor", and that id is saved as the last
        // sensor.
        assertEquals("mock_sensor" to SensorType.MOCK, storage.last)

        // Runs a 1.5 s scan and uses the first device found for the switch.
        val polar = manager.scanPolarDevices(1_500).getOrThrow().first()
        // a scan while connected keeps the connection state on screen
        assertEquals(SensorConnectionPhase.CONNECTED, manager.connectionStateFlow.value.phase)
        // A finished scan leaves no scanning type set.
        assertNull(manager.scanningSensorTypeFlow.value)

        assertTrue(manager.connectPolar(polar.id).isSuccess)
        // Checked right after connectPolar returns, which shows the previous sensor has already
        // been released by then.
        assertFalse(mock.isConnectedFlow.value)
        manager.activeSensorTypeFlow.await(SensorType.POLAR)
        val state = manager.connectionStateFlow.value
        assertEquals(listOf(SensorConnectionPhase.CONNECTED, SensorType.POLAR, polar.id), listOf(state.phase, state.sensorType, state.deviceId))
        assertEquals(polar.id to SensorType.POLAR, storage.last)

        assertTrue(manager.connectPolar("unknown").isFailure)
        assertEquals(SensorConnectionPhase.ERROR, manager.connectionStateFlow.value.phase)

        // Disconnecting after the failed connect still succeeds, returns the phase to IDLE and
        // clears the saved sensor.
        assertTrue(manager.disconnectCurrent().isSuccess)
        assertEquals(SensorConnectionPhase.IDLE, manager.connectionStateFlow.value.phase)
        manager.isConnectedFlow.await(false)
        assertNull(storage.last)
    }
}
