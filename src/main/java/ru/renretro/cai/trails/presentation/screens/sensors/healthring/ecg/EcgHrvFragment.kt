/*
 * Runs the screen that starts and stops an ECG/HRV session on the health ring through the injected
 * HealthRingManager, and draws the session's stage, pulse, progress, waveform and RR-interval
 * charts. Session callbacks are posted to the fragment's view, so UI work runs on the view's
 * message queue and is dropped when no view exists. The listener is only attached between onStart
 * and onStop, so syncUiFromManager re-reads running state, logger and RR data from the manager to
 * catch up on events missed in between. A start goes through a connection check, then
 * prepareUiForStart resets the charts and shows the contact sheet, then startSessionInternal
 * launches the session. Snapshots close that sheet once the stage reaches Calibration, Measuring
 * or Finished, and the finished or stopped callbacks return the controls to idle.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FEcgHrvBinding
import ru.renretro.cai.trails.sensors.managers.HealthRingManager
import ru.zendafen.healthring.ecg.EcgHrvSessionController
import ru.zendafen.healthring.ecg.EcgSessionSnapshot
import ru.zendafen.healthring.ecg.EcgStage
import ru.zendafen.healthring.logging.EcgSessionLogger
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class EcgHrvFragment : Hilt_EcgHrvFragment<IEcgHrvVm>(R.layout.f_ecg_hrv) {

    companion object {
        /**
         * Minimum gap between RR chart redraws in applyRrIntervals; RR lists arriving inside the
         * gap only update lastRr.
         */
        private const val RR_UI_UPDATE_THROTTLE_MS = 1000L

        fun newInstance() = EcgHrvFragment()
    }

    @Inject lateinit var healthRingManager: HealthRingManager
    private var bottomNavViewVisible: Boolean = false
    override val isBottomNavViewVisible: Boolean
        get() = bottomNavViewVisible
    override val vm: IEcgHrvVm by viewModels<EcgHrvVm>()
    private val binding: FEcgHrvBinding by viewBinding(FEcgHrvBinding::bind)
    /**
     * Fragment-side flag for an active session: set by prepareUiForStart before the manager
     * starts, cleared by stopSession, applyFinished and applyStopped, and overwritten from the
     * manager in syncUiFromManager.
     */
    private var running: Boolean = false
    private var lastRr: List<Int> = emptyList()
    /**
     * Taken from the manager right after a start, and replaced by the logger handed to the
     * finished or stopped callbacks.
     */
    private var logger: EcgSessionLogger? = null
    /**
     * Non-null only while the contact bottom sheet is shown; every dismissal path also resets it
     * to null.
     */
    private var contactSheet: BottomSheetDialog? = null
    private var selectedChart: ChartTab = ChartTab.ECG
    /**
     * Wall-clock time of the last RR redraw; starting at 0 means the first RR batch always draws,
     * because now minus 0 exceeds the throttle.
     */
    private var lastRrUiUpdateAt: Long = 0L
    /**
     * Lazy because the binding exists only after the view is created; it is first read by
     * setupChartTabs from onViewCreated.
     */
    private val chartTabs by lazy {
        mapOf(
            ChartTab.ECG to binding.tabEcg,
            ChartTab.HISTOGRAM to binding.tabHistogram,
            ChartTab.RHYTHMOGRAM to binding.tabRhythmogram,
            ChartTab.SCATTER to binding.tabScatter,
            ChartTab.SPECTRUM to binding.tabSpectrum,
        )
    }

    /**
     * Each callback uses view?.post, so an update arriving while the view is gone is silently
     * skipped instead of touching a dead binding.
     */
    private val ecgListener = object : EcgHrvSessionController.Listener {
        override fun onSnapshot(snapshot: EcgSessionSnapshot) {
            view?.post { applySnapshot(snapshot) }
        }

        override fun onEcgSamples(samples: List<Int>) {
            view?.post { binding.viewEcgWave.addSamples(samples) }
        }

        override fun onRrIntervals(rr: List<Int>) {
            view?.post { applyRrIntervals(rr) }
        }

        override fun onFinished(rr: List<Int>, sessionLogger: EcgSessionLogger) {
            view?.post { applyFinished(rr, sessionLogger) }
        }

        override fun onStopped(reason: String, rr: List<Int>, sessionLogger: EcgSessionLogger) {
            view?.post { applyStopped(reason, rr, sessionLogger) }
        }
    }

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        healthRingManager.ensureModuleReady()
        // Set once when the view is created, not when a session starts.
        binding.textSessionTime.text =
            DateFormat.format("d MMMM yyyy, HH:mm", System.currentTimeMillis())
        setupChartTabs()
        updateStartStopButton(running = false)
        binding.buttonStartStop.setOnClickListener {
            // The same button toggles on the running flag, tagging manual stops with
            // "manual_stop".
            if (running) stopSession("manual_stop") else startSession()
        }
        updateConnection()
        renderIdle()
    }

    override fun onStart() {
        super.onStart()
        // Registering before the sync means later events reach the listener while the sync fills
        // in what was missed.
        healthRingManager.addEcgListener(ecgListener)
        syncUiFromManager()
    }

    override fun onStop() {
        // Removed before super.onStop so no callbacks are posted after the fragment stops.
        healthRingManager.removeEcgListener(ecgListener)
        super.onStop()
    }

    override fun onDestroyView() {
        // Closes the dialog with the view so no sheet outlives the binding it refers to.
        contactSheet?.dismiss()
        contactSheet = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Connection may have changed while paused, so the label and button are refreshed on every
        // resume.
        updateConnection()
        syncUiFromManager()
    }

    private fun startSession() {
        // Reads the connection state once; when disconnected the user gets a toast and nothing
        // starts.
        val connected = healthRingManager.isConnectedFlow.value
        if (!connected) {
            Toast.makeText(
                requireContext(),
                R.string.ecg_need_connection,
                Toast.LENGTH_LONG,
            ).show()
            updateConnection()
            return
        }
        // UI reset comes first, so running is already true when the manager starts the session.
        prepareUiForStart()
        startSessionInternal()
    }

    private fun prepareUiForStart() {
        running = true
        binding.editDurationMinutes.isEnabled = false
        lastRr = emptyList()
        binding.viewEcgWave.clear()
        binding.viewHistogram.setValues(emptyList())
        binding.viewSpectrum.setValues(emptyList())
        binding.viewRhythmogram.setValues(emptyList())
        binding.viewScatter.setPairs(emptyList())
        binding.textResults.text = ""
        updateStartStopButton(running = true)
        binding.progressMeasurement.progress = 0
        showContactSheet()
    }

    private fun startSessionInternal() {
        // Перед запуском ЭКГ-сессии останавливаем мониторинг пульса.
        healthRingManager.stopHeartMonitoring()

        val measurementDurationMs = currentMeasurementDurationMs()
        healthRingManager.startEcgSession(
            measurementDurationMs,
            buildMap {
                put("measurementMs", measurementDurationMs)
                // The raw input is logged next to the clamped duration, e.g. "45" is stored as
                // typed while measurementMs becomes 1,800,000.
                put("measurementMinutesInput", binding.editDurationMinutes.text?.toString() ?: "")
                put("source", "EcgHrvFragment")
            },
        )
        // Fetched only after startEcgSession; it may still be null, hence the safe call.
        logger = healthRingManager.currentEcgLogger()
        logger?.event("screen_start_session")
    }

    private fun stopSession(reason: String) {
        // Returns only when both the fragment flag and the manager report no session, so a stop
        // still reaches the manager if either side is stale; repeated calls after that do nothing.
        if (!running && !healthRingManager.isEcgSessionActive()) return
        running = false
        healthRingManager.stopEcgSession(reason)
        contactSheet?.dismiss()
        contactSheet = null
        binding.editDurationMinutes.isEnabled = true
        updateStartStopButton(running = false)
    }

    private fun syncUiFromManager() {
        running = healthRingManager.isEcgSessionActive()
        logger = healthRingManager.currentEcgLogger()
        lastRr = healthRingManager.currentEcgRr()
        updateStartStopButton(running)
        binding.editDurationMinutes.isEnabled = !running
        // Kept enabled while running even without a connection, so the user can still stop.
        binding.buttonStartStop.isEnabled = healthRingManager.isConnectedFlow.value || running
        if (running) {
            // Stages past contact detection close the sheet; other stages leave an existing sheet
            // alone and never create one.
            when (healthRingManager.currentEcgStage()) {
                EcgStage.Calibration,
                EcgStage.Measuring,
                EcgStage.Finished,
                -> {
                    contactSheet?.dismiss()
                    contactSheet = null
                }

                else -> Unit
            }
        } else {
            contactSheet?.dismiss()
            contactSheet = null
        }
        // An empty RR list leaves the charts as they are.
        if (lastRr.isNotEmpty()) {
            showRr(lastRr)
        }
    }

    private fun applySnapshot(snapshot: EcgSessionSnapshot) {
        dismissContactSheetIfReady(snapshot.stage)
        updatePulseBanner(snapshot.lastHeart)
        binding.textStage.text = stageText(snapshot.stage)
        binding.textDetails.text = buildString {
            append(snapshot.message)
            append("\nRR: ")
            append(snapshot.rrCount)
            append(" · ECG batches: ")
            append(snapshot.ecgBatchCount)
            snapshot.lastHeart?.let { append(" · HR: "); append(it.toInt()) }
            snapshot.lastHrv?.let { append(" · HRV: "); append(it.toInt()) }
            append("\nelapsed=")
            append(formatMs(snapshot.elapsedMs))
            if (snapshot.stage == EcgStage.Measuring) {
                append(" · left=")
                append(formatMs(snapshot.remainingMs))
            }
        }
        // Progress is elapsed over elapsed plus remaining, e.g. 90,000 and 210,000 ms give 30; a
        // zero total or any other stage shows 0.
        binding.progressMeasurement.progress = if (snapshot.stage == EcgStage.Measuring) {
            val total = snapshot.elapsedMs + snapshot.remainingMs
            if (total > 0L) {
                ((snapshot.elapsedMs.toDouble() / total) * 100.0)
                    .roundToInt()
                    .coerceIn(0, 100)
            } else {
                0
            }
        } else {
            0
        }
    }

    private fun applyRrIntervals(rr: List<Int>) {
        lastRr = rr
        val now = System.currentTimeMillis()
        // Keeps at most one redraw per second; applyFinished draws the final list itself, while
        // applyStopped only updates lastRr and the results text.
        if (now - lastRrUiUpdateAt < RR_UI_UPDATE_THROTTLE_MS) return

        lastRrUiUpdateAt = now
        showRr(rr)
    }

    private fun applyFinished(rr: List<Int>, sessionLogger: EcgSessionLogger) {
        running = false
        lastRr = rr
        logger = sessionLogger
        contactSheet?.dismiss()
        contactSheet = null
        binding.editDurationMinutes.isEnabled = true
        updateStartStopButton(running = false)
        showRr(rr)
        binding.textResults.text = getString(R.string.ecg_finished_hint, rr.size)
    }

    private fun applyStopped(reason: String, rr: List<Int>, sessionLogger: EcgSessionLogger) {
        running = false
        lastRr = rr
        logger = sessionLogger
        contactSheet?.dismiss()
        contactSheet = null
        binding.editDurationMinutes.isEnabled = true
        updateStartStopButton(running = false)
        binding.textResults.text = getString(R.string.ecg_stopped_hint, reason, rr.size)
    }

    private fun showContactSheet() {
        // Closing any previous sheet keeps at most one on screen.
        contactSheet?.dismiss()
        val dialog = BottomSheetDialog(requireContext())
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_ecg_contact, null)
        // The sheet layout must contain buttonStopFromSheet, otherwise the non-null assertion
        // throws.
        sheetView.findViewById<View>(R.id.buttonStopFromSheet)!!.setOnClickListener {
            stopSession("contact_sheet_cancel")
            dialog.dismiss()
        }
        dialog.setContentView(sheetView)
        // Not cancelable, so only the stop button or a stage change closes it.
        dialog.setCancelable(false)
        contactSheet = dialog
        dialog.show()
    }

    private fun dismissContactSheetIfReady(stage: EcgStage) {
        // Same stage set that syncUiFromManager uses to close the sheet.
        if (stage == EcgStage.Calibration || stage == EcgStage.Measuring || stage == EcgStage.Finished) {
            contactSheet?.dismiss()
            contactSheet = null
        }
    }

    private fun setupChartTabs() {
        chartTabs.forEach { (tab, view) ->
            view.setOnClickListener { selectChart(tab) }
        }
        selectChart(ChartTab.ECG)
    }

    private fun selectChart(tab: ChartTab) {
        selectedChart = tab
        chartTabs.forEach { (currentTab, view) ->
            view.setBackgroundResource(
                if (currentTab == tab) R.drawable.bg_ios_tab_selected else R.drawable.bg_ios_tab_default
            )
        }
        // Exactly one chart view is visible at a time, matching the highlighted tab.
        binding.viewEcgWave.isVisible = tab == ChartTab.ECG
        binding.viewHistogram.isVisible = tab == ChartTab.HISTOGRAM
        binding.viewRhythmogram.isVisible = tab == ChartTab.RHYTHMOGRAM
        binding.viewScatter.isVisible = tab == ChartTab.SCATTER
        binding.viewSpectrum.isVisible = tab == ChartTab.SPECTRUM
        binding.textChartTitle.text = when (tab) {
            ChartTab.ECG -> getString(R.string.ecg_chart_ecg_title)
            ChartTab.HISTOGRAM -> getString(R.string.ecg_chart_histogram_title)
            ChartTab.RHYTHMOGRAM -> getString(R.string.ecg_chart_rhythm_title)
            ChartTab.SCATTER -> getString(R.string.ecg_chart_scatter_title)
            ChartTab.SPECTRUM -> getString(R.string.ecg_chart_spectrum_title)
        }
    }

    private fun updateStartStopButton(running: Boolean) {
        if (running) {
            binding.imageStartStop.setImageResource(R.drawable.bg_ios_stop_icon)
            binding.buttonStartStop.contentDescription = getString(R.string.ecg_stop)
        } else {
            binding.imageStartStop.setImageResource(R.drawable.ic_ios_ecg_white)
            binding.buttonStartStop.contentDescription = getString(R.string.ecg_start)
        }
    }

    private fun updatePulseBanner(heartRate: Int?) {
        binding.textPulseValue.text = if (heartRate != null) {
            getString(R.string.ecg_pulse_value, heartRate)
        } else {
            getString(R.string.ecg_pulse_banner_empty)
        }
    }

    private fun renderIdle() {
        binding.textStage.text = stageText(EcgStage.Idle)
        binding.textDetails.text = getString(R.string.ecg_idle_hint)
        binding.progressMeasurement.progress = 0
    }

    private fun updateConnection() {
        val connected = healthRingManager.isConnectedFlow.value
        binding.textConnection.isVisible = !connected
        binding.buttonStartStop.isEnabled = connected || running
    }

    private fun stageText(stage: EcgStage): String = when (stage) {
        EcgStage.Idle -> getString(R.string.ecg_stage_idle)
        EcgStage.WaitingContact -> getString(R.string.ecg_stage_waiting_contact)
        EcgStage.Calibration -> getString(R.string.ecg_stage_calibration)
        EcgStage.Measuring -> getString(R.string.ecg_stage_measuring)
        EcgStage.ContactLost -> getString(R.string.ecg_stage_contact_lost)
        EcgStage.Finished -> getString(R.string.ecg_stage_finished)
        EcgStage.Error -> getString(R.string.ecg_stage_error)
    }

    private fun showRr(rr: List<Int>) {
        binding.viewRhythmogram.setValues(rr)
        // Scatter points are consecutive RR pairs, e.g. [800, 820, 790] gives (800, 820) and (820,
        // 790).
        binding.viewScatter.setPairs(rr.zipWithNext())
        binding.viewHistogram.setValues(buildHistogram(rr))
    }

    /**
     * Spreads RR values over 12 buckets, min in bucket 0 and max in bucket 11; e.g. [800, 900,
     * 1000] has span 200, and 900 maps to 0.5 × 11 = 5.5, rounded to 6. Equal values get span 1
     * and all land in bucket 0.
     */
    private fun buildHistogram(rr: List<Int>): List<Int> {
        if (rr.isEmpty()) return emptyList()
        val min = rr.minOrNull() ?: return emptyList()
        val max = rr.maxOrNull() ?: return emptyList()
        val buckets = IntArray(12)
        val span = (max - min).coerceAtLeast(1)
        rr.forEach { value ->
            val index = (((value - min).toDouble() / span) * (buckets.size - 1)).roundToInt()
                .coerceIn(0, buckets.lastIndex)
            buckets[index] += 1
        }
        return buckets.toList()
    }

    private fun formatMs(ms: Long): String {
        // Minutes are not capped at 59, e.g. 3,725,000 ms formats as 62:05.
        val totalSeconds = ms / 1000L
        val minutes = totalSeconds / 60L
        val seconds = totalSeconds % 60L
        return String.format("%02d:%02d", minutes, seconds)
    }

    private fun currentMeasurementDurationMs(): Long {
        // Accepts a comma as decimal separator and falls back to 5 minutes for empty or
        // unparseable text; e.g. "1,5" gives 90,000 ms, and "0" is clamped to 0.5 minutes, giving
        // 30,000 ms.
        val raw = binding.editDurationMinutes.text?.toString()?.replace(',', '.')?.toDoubleOrNull() ?: 5.0
        val clamped = raw.coerceIn(0.5, 30.0)
        return (clamped * 60_000.0).toLong()
    }

    /**
     * One entry per tab view in chartTabs; selectChart maps each to its chart view and title.
     */
    private enum class ChartTab {
        ECG,
        HISTOGRAM,
        RHYTHMOGRAM,
        SCATTER,
        SPECTRUM,
    }
}
