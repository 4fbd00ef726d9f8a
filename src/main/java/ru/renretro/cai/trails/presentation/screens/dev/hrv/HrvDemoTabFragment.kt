/*
 * Shows one tab of a seven-tab HRV analysis demo, picked by an integer stored in the fragment
 * arguments. newInstance writes that index, onCreateView inflates the matching layout, and
 * onViewCreated collects demoState from a view model owned by the parent fragment while the view
 * is at least STARTED. Each non-null state goes through bindTab, which dispatches to a per-tab
 * binder that fills charts and text from the request's RR intervals and the response DTOs. Binders
 * that add rows clear their container first, because the same view is rebound on every emission.
 * The fragment must sit inside a parent fragment.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.MiniSparklineView
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.NeuroMatrixStripView
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrHistogramView
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrLineChartView
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrScatterView
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.SpectrumPieView
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.AdditionalIndicatorsDto
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoMath
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoUiState
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.MainIndicatorDto

class HrvDemoTabFragment : Fragment() {

    /**
     * Lazy so arguments are read once, after attachment; a missing bundle or key yields 0, which
     * selects the wave tab.
     */
    private val tabIndex: Int by lazy { arguments?.getInt(ARG_TAB, 0) ?: 0 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Indices 0 to 6 pick a layout; any other value falls back to the main layout, but bindTab
        // has no branch for it, so those views stay as inflated.
        val layoutRes = when (tabIndex) {
            0 -> R.layout.f_hrv_tab_wave
            1 -> R.layout.f_hrv_tab_rhythm
            2 -> R.layout.f_hrv_tab_histogram
            3 -> R.layout.f_hrv_tab_scatter
            4 -> R.layout.f_hrv_tab_spectrum
            5 -> R.layout.f_hrv_tab_matrix
            6 -> R.layout.f_hrv_tab_main
            else -> R.layout.f_hrv_tab_main
        }
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the parent fragment gives every tab instance the same view model and state;
        // requireParentFragment throws if this fragment is attached directly to an activity.
        val vm = ViewModelProvider(requireParentFragment()).get(HrvAnalysisDemoVm::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on return,
            // so the latest state is bound again after the tab becomes visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.demoState.collectLatest { state ->
                    if (state != null) {
                        bindTab(requireView(), state)
                    }
                }
            }
        }
    }

    /**
     * root must come from the layout inflated for the same tabIndex, since every binder looks
     * views up with !! and throws on a missing id.
     */
    fun bindTab(root: View, state: HrvDemoUiState) {
        val rr = state.request.rrIntervals
        when (tabIndex) {
            0 -> bindWave(root, rr)
            1 -> bindRhythm(root, rr, state)
            2 -> bindHistogram(root, rr, state.response.additionalIndicators)
            3 -> bindScatter(root, rr, state.response.additionalIndicators)
            4 -> bindSpectrum(root, state.response.additionalIndicators)
            5 -> bindMatrix(root, state)
            6 -> bindMain(root, state)
        }
    }

    private fun bindWave(root: View, rr: List<Int>) {
        root.findViewById<RrLineChartView>(R.id.chart_line)!!.setSeries(rr)
        val min = rr.minOrNull()
        val max = rr.maxOrNull()
        // Total RR time in ms divided by 1000 and truncated: [800, 820, 790] sums to 2410, giving
        // 2.41 and then 2 s. A negative sum is clamped to 0.
        val durationS = (rr.sum().coerceAtLeast(0) / 1000.0).toInt()
        root.findViewById<MaterialTextView>(R.id.tvWaveYMin)!!.text =
            if (min != null) "$min мс" else "—"
        root.findViewById<MaterialTextView>(R.id.tvWaveYMax)!!.text =
            if (max != null) "$max мс" else "—"
        root.findViewById<MaterialTextView>(R.id.tvWaveXStart)!!.text = "0 с"
        root.findViewById<MaterialTextView>(R.id.tvWaveXEnd)!!.text =
            if (rr.isNotEmpty()) "$durationS с" else "—"
        root.findViewById<MaterialTextView>(R.id.tvWaveSummary)!!.text =
            buildString {
                if (min != null && max != null) append("RR min–max: $min–$max мс")
                if (rr.isNotEmpty()) {
                    if (isNotEmpty()) append(" · ")
                    append("N=${rr.size}")
                }
                if (rr.isNotEmpty()) {
                    if (isNotEmpty()) append(" · ")
                    append("Длительность: $durationS с")
                }
            }.ifBlank { "—" }
    }

    private fun bindRhythm(root: View, rr: List<Int>, state: HrvDemoUiState) {
        root.findViewById<RrLineChartView>(R.id.chart_line)!!.setSeries(rr)
        val rhythm = state.response.rhythmogram
        // Intervals left after filtering, clamped at 0: 120 intervals with 5 filtered gives 115.
        // With no rhythmogram the excluded count is 0, so this equals rr.size.
        val afterFilter = (rr.size - (rhythm?.filteredRrIntervalsNumber ?: 0)).coerceAtLeast(0)
        val excludedCount = rhythm?.filteredRrIntervalsNumber ?: 0
        // A null rhythmogram or index list shows "—"; an empty list joins to an empty string.
        val excludedIndices = rhythm?.filteredRrIntervalIndices?.joinToString(", ") ?: "—"
        val mean = rhythm?.rrAvg
        // rrMin and rrMax are truncated to whole milliseconds by toInt.
        val minMs = rhythm?.rrMin?.toInt()
        val maxMs = rhythm?.rrMax?.toInt()
        root.findViewById<MaterialTextView>(R.id.tvRhythmSummary)!!.text =
            buildString {
                if (minMs != null && maxMs != null) append("RR min–max: $minMs–$maxMs мс")
                if (mean != null) {
                    if (isNotEmpty()) append(" · ")
                    // Zero decimals rounds the mean, so 812.6 shows as 813.
                    append("RR ср.: ${"%.0f".format(mean)} мс")
                }
                if (rr.isNotEmpty()) {
                    if (isNotEmpty()) append(" · ")
                    append("N=${rr.size}")
                }
                if (excludedCount > 0) {
                    if (isNotEmpty()) append(" · ")
                    append("Исключено: $excludedCount")
                }
            }.ifBlank { "—" }

        val container = root.findViewById<LinearLayout>(R.id.rhythm_metrics)!!
        // Cleared first because bindTab runs on every emission, and rows would otherwise pile up.
        container.removeAllViews()
        listOf(
            "После фильтра" to afterFilter.toDouble(),
            "Исключено" to excludedCount.toDouble()
        ).forEach { (label, value) ->
            val item = layoutInflater.inflate(R.layout.i_hrv_metric_row, container, false)
            item.findViewById<MaterialTextView>(R.id.tvMetricLabel)!!.text = label
            // Counts go through Double only to share the formatter; "%.0f" prints 115.0 as "115".
            item.findViewById<MaterialTextView>(R.id.tvMetricValue)!!.text = String.format("%.0f", value)
            container.addView(item)
        }
        // «Индексы исключённых» — отдельной текстовой строкой
        val item = layoutInflater.inflate(R.layout.i_hrv_metric_row, container, false)
        item.findViewById<MaterialTextView>(R.id.tvMetricLabel)!!.text = "Индексы исключённых"
        item.findViewById<MaterialTextView>(R.id.tvMetricValue)!!.text = excludedIndices
        container.addView(item)
    }

    private fun bindHistogram(root: View, rr: List<Int>, add: AdditionalIndicatorsDto?) {
        // The counts come from HrvDemoMath with rr and 18 as arguments and are passed unchanged to
        // the histogram view.
        val counts = HrvDemoMath.histogramCounts(rr, 18)
        root.findViewById<RrHistogramView>(R.id.chart_histogram)!!.setHistogram(counts)

        val min = rr.minOrNull()
        val max = rr.maxOrNull()
        val durationS = (rr.sum().coerceAtLeast(0) / 1000.0).toInt()
        root.findViewById<MaterialTextView>(R.id.tvHistSummary)!!.text =
            buildString {
                if (min != null && max != null) append("RR min–max: $min–$max мс")
                if (rr.isNotEmpty()) {
                    if (isNotEmpty()) append(" · ")
                    append("N=${rr.size}")
                }
                if (rr.isNotEmpty()) {
                    if (isNotEmpty()) append(" · ")
                    append("Длительность: $durationS с")
                }
            }.ifBlank { "—" }

        val metricsContainer = root.findViewById<LinearLayout>(R.id.histogram_metrics)!!
        // Cleared before refilling for the same reason as the rhythm rows.
        metricsContainer.removeAllViews()
        metricRowsHistogram(add).forEach { (label, value) ->
            val item = layoutInflater.inflate(R.layout.i_hrv_metric_row, metricsContainer, false)
            item.findViewById<MaterialTextView>(R.id.tvMetricLabel)!!.text = label
            // Two decimals in the default locale, so the separator may be a comma.
            item.findViewById<MaterialTextView>(R.id.tvMetricValue)!!.text = String.format("%.2f", value)
            metricsContainer.addView(item)
        }
    }

    /**
     * Only non-null fields become rows, in this fixed order; a null DTO yields no rows and leaves
     * the container empty.
     */
    private fun metricRowsHistogram(add: AdditionalIndicatorsDto?): List<Pair<String, Double>> {
        if (add == null) return emptyList()
        return buildList {
            add.vfr?.let { this.add("ИВР (VFR)" to it) }
            add.vbi?.let { this.add("ВПР (VBI)" to it) }
            add.rpap?.let { this.add("ПАПР (RPAP)" to it) }
            add.vr?.let { this.add("VR" to it) }
            add.ti?.let { this.add("TI" to it) }
            add.mo?.let { this.add("Mo" to it) }
            add.amo?.let { this.add("AMo" to it) }
            add.hrvIndex?.let { this.add("ИВСР (HRV_index)" to it) }
        }
    }

    private fun bindScatter(root: View, rr: List<Int>, add: AdditionalIndicatorsDto?) {
        val scatter = root.findViewById<RrScatterView>(R.id.chart_scatter)!!
        scatter.setFromRr(rr)

        // Pairs each interval with the next, as the scatter plots them: [800, 820, 790] gives
        // (800, 820) and (820, 790), so x runs 800 to 820 and y runs 790 to 820. Fewer than two
        // intervals gives no pairs, and every axis label shows "—".
        val pairs = if (rr.size < 2) emptyList() else rr.dropLast(1).zip(rr.drop(1))
        val xMin = pairs.minOfOrNull { it.first }
        val xMax = pairs.maxOfOrNull { it.first }
        val yMin = pairs.minOfOrNull { it.second }
        val yMax = pairs.maxOfOrNull { it.second }
        root.findViewById<MaterialTextView>(R.id.tvScatterAxisXMin)!!.text = xMin?.toString() ?: "—"
        root.findViewById<MaterialTextView>(R.id.tvScatterAxisXMax)!!.text = xMax?.toString() ?: "—"
        root.findViewById<MaterialTextView>(R.id.tvScatterAxisYMin)!!.text = yMin?.toString() ?: "—"
        root.findViewById<MaterialTextView>(R.id.tvScatterAxisYMax)!!.text = yMax?.toString() ?: "—"

        val rrAvg = HrvDemoMath.meanRrMs(rr)
        val stats = root.findViewById<TextView>(R.id.tvScatterStats)!!
        // Each indicator takes one line, with "—" when the DTO or field is null; trim drops the
        // final newline left by appendLine.
        stats.text = buildString {
            appendLine("Средний RR: ${"%.1f".format(rrAvg)} мс")
            appendLine("RMSSD: ${add?.rmssd?.let { "%.2f".format(it) } ?: "—"}")
            appendLine("SDNN: ${add?.sdnn?.let { "%.2f".format(it) } ?: "—"}")
            appendLine("CV: ${add?.cv?.let { "%.2f".format(it) } ?: "—"}")
            // NN50 is a count, so it is printed without decimals.
            appendLine("NN50: ${add?.nn50?.let { "%.0f".format(it) } ?: "—"}")
            appendLine("pNN50: ${add?.pNn50?.let { "%.2f".format(it) } ?: "—"}")
        }.trim()
    }

    private fun bindSpectrum(root: View, add: AdditionalIndicatorsDto?) {
        val vlf = add?.vlfPerc?.toFloat() ?: 0f
        val lf = add?.lfPerc?.toFloat() ?: 0f
        val hf = add?.hfPerc?.toFloat() ?: 0f
        // A missing DTO or missing fields count as 0 here.
        val sum = vlf + lf + hf
        val pie = root.findViewById<SpectrumPieView>(R.id.chart_pie)!!
        // When all three shares are 0, the pie receives equal 1f shares instead of zeros; the
        // labels below still show the real 0.0% values.
        if (sum > 0f) pie.setPercents(vlf, lf, hf) else pie.setPercents(1f, 1f, 1f)

        root.findViewById<TextView>(R.id.tvVlf)!!.text = "VLF ${String.format("%.1f", vlf)}%"
        root.findViewById<TextView>(R.id.tvLf)!!.text = "LF ${String.format("%.1f", lf)}%"
        root.findViewById<TextView>(R.id.tvHf)!!.text = "HF ${String.format("%.1f", hf)}%"

        // Normalized LF and HF values use two decimals, and "—" stands in for any null.
        val lfNu = add?.lfNu?.let { "%.2f".format(it) } ?: "—"
        val hfNu = add?.hfNu?.let { "%.2f".format(it) } ?: "—"
        root.findViewById<TextView>(R.id.tvSpectrumNu)!!.text = "LFnu: $lfNu · HFnu: $hfNu"
    }

    private fun bindMatrix(root: View, state: HrvDemoUiState) {
        val matrix = state.response.neurohumoralMatrix
        // A null matrix or null index list becomes an empty list for the strip view.
        val indices = matrix?.elementColorIndices.orEmpty()
        root.findViewById<NeuroMatrixStripView>(R.id.matrix_strip)!!.setIndices(indices)

        val container = root.findViewById<LinearLayout>(R.id.matrix_metrics)!!
        container.removeAllViews()
        listOf(
            "Норма" to matrix?.normalElements,
            "Изменены" to matrix?.changedElements,
            "Нарушены" to matrix?.violatedElements
        ).forEach { (label, value) ->
            val item = layoutInflater.inflate(R.layout.i_hrv_metric_row, container, false)
            item.findViewById<MaterialTextView>(R.id.tvMetricLabel)!!.text = label
            item.findViewById<MaterialTextView>(R.id.tvMetricValue)!!.text =
                value?.let { "${String.format("%.1f", it)} %" } ?: "—"
            container.addView(item)
        }
    }

    private fun bindMain(root: View, state: HrvDemoUiState) {
        val container = root.findViewById<LinearLayout>(R.id.main_container)!!
        // Every row, including the footer, is rebuilt on each bind.
        container.removeAllViews()
        // A null main indicator is replaced by a default instance, so the field reads below need
        // no extra null checks on the DTO itself.
        val main = state.response.mainIndicator ?: MainIndicatorDto()
        // rawStatistics supplies a series for each indicator, drawn as that row's sparkline; when
        // it is null, every row hides its sparkline.
        val trend = state.response.rawStatistics

        addMainSparkRow(container, "Адаптационные возможности", main.adaptationPossibilities, trend?.adaptationPossibilities)
        addMainSparkRow(container, "Вегетативная регуляция", main.vegetativeRegulation, trend?.vegetativeRegulation)
        addMainSparkRow(container, "Нейрогуморальная регуляция", main.neurohumoralRegulation, trend?.neurohumoralRegulation)
        addMainSparkRow(container, "Психоэмоциональное состояние", main.psychoemotionalCondition, trend?.psychoemotionalCondition)
        addMainSparkRow(container, "Функциональное состояние", main.functionalCondition, trend?.functionalCondition)

        // The footer is added after the five indicator rows, so it always ends up last.
        val footer = layoutInflater.inflate(R.layout.i_hrv_main_footer, container, false)
        val footerText = footer.findViewById<MaterialTextView>(R.id.tvMainFooter)!!
        // Norm and reliability use one decimal; biological age is printed as is.
        val norm = main.functionalConditionNorm?.let { "%.1f".format(it) } ?: "—"
        val reliability = main.reliability?.let { "%.1f".format(it) } ?: "—"
        val bioAge = main.biologicalAge?.toString() ?: "—"
        footerText.text = buildString {
            appendLine("Норма ФС: $norm")
            appendLine("Достоверность: $reliability")
            appendLine("Биологический возраст: $bioAge")
        }.trim()
        container.addView(footer)
    }

    /**
     * Inflates one indicator row with its title, its value to one decimal or "—", and an optional
     * sparkline, then appends it to container.
     */
    private fun addMainSparkRow(container: LinearLayout, title: String, value: Double?, series: List<Double>?) {
        val row = layoutInflater.inflate(R.layout.i_hrv_main_indicator_row, container, false)
        row.findViewById<MaterialTextView>(R.id.tvMainTitle)!!.text = title
        row.findViewById<MaterialTextView>(R.id.tvMainValue)!!.text =
            value?.let { String.format("%.1f", it) } ?: "—"

        val holder = row.findViewById<FrameLayout>(R.id.sparkContainer)!!
        holder.removeAllViews()
        // A line needs at least two points, so shorter or null series hide the holder with GONE
        // and the row shows only title and value.
        if (series != null && series.size >= 2) {
            // The sparkline fills its holder through MATCH_PARENT in both directions.
            val spark = MiniSparklineView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            spark.setSeries(series)
            holder.addView(spark)
            holder.visibility = View.VISIBLE
        } else {
            holder.visibility = View.GONE
        }
        container.addView(row)
    }

    companion object {
        private const val ARG_TAB = "hrv_tab"
        /**
         * The index goes into arguments, which the fragment manager restores on recreation, so
         * tabIndex survives configuration changes.
         */
        fun newInstance(tabIndex: Int) = HrvDemoTabFragment().apply {
            arguments = bundleOf(ARG_TAB to tabIndex)
        }

        /**
         * Matches the seven indices, 0 to 6, handled by onCreateView and bindTab.
         */
        const val TAB_COUNT = 7
    }
}
