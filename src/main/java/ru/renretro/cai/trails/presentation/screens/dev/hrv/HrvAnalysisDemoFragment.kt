/*
 * Hosts a tabbed screen that shows a heart-rate-variability analysis loaded by its view model for
 * one history id. The id travels from `newInstance` through the fragment arguments into `vm.init`
 * during `onCreate`. Once the view exists, a pager with seven titled tabs is built and each
 * non-null `demoState` fills the header with patient details and pulse figures that `HrvDemoMath`
 * derives from the RR intervals.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FHrvAnalysisDemoBinding
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoMath
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class HrvAnalysisDemoFragment : Hilt_HrvAnalysisDemoFragment<IHrvAnalysisDemoVm>(
    R.layout.f_hrv_analysis_demo,
) {
    /**
     * `viewModels` creates `HrvAnalysisDemoVm` but the fragment uses it only through the
     * `IHrvAnalysisDemoVm` interface.
     */
    override val vm: IHrvAnalysisDemoVm by viewModels<HrvAnalysisDemoVm>()
    override val isBottomNavViewVisible: Boolean = false

    override val isRefreshingEnabled: Boolean = false

    override val materialToolbar: MaterialToolbar? get() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give -1L, the same default `newInstance` uses.
        // `onCreate` also runs after recreation, so `init` may be called again on the retained
        // view model.
        val id = arguments?.getLong(ARG_HISTORY_ID, -1L) ?: -1L
        vm.init(id)
    }

    private val binding by viewBinding(FHrvAnalysisDemoBinding::bind)

    /**
     * `TabLayoutMediator` indexes these titles by pager position, so there must be a title for
     * every page the adapter reports.
     */
    private val tabTitles by lazy {
        arrayOf(
            "Сердце",
            "Ритмо",
            "Гисто",
            "Скаттер",
            "Спектр",
            "Матрица",
            "Показ.",
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pager.adapter = HrvDemoPagerAdapter(this)

        // `attach` requires the pager's adapter to be set first, which is why the adapter is
        // assigned on the line above.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, pos ->
            tab.text = tabTitles[pos]
        }.attach()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. `collectLatest` abandons an
            // unfinished render when a newer state arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.demoState.collectLatest { state ->
                    if (state == null) return@collectLatest

                    val rr = state.request.rrIntervals

                    binding.tvPatient.text = state.request.demoDisplay?.patientName ?: "—"
                    binding.tvRecordedAt.text = state.request.demoDisplay?.recordedAtIso ?: "—"

                    binding.tvPulseAvg.text = HrvDemoMath.round0(HrvDemoMath.avgHrFromRr(rr))
                    binding.tvDuration.text = "${HrvDemoMath.round1(HrvDemoMath.durationSec(rr))} с"

                    val (minHr, maxHr) = HrvDemoMath.minMaxHrFromRr(rr)
                    binding.tvHrRange.text = "${HrvDemoMath.round0(minHr)}–${HrvDemoMath.round0(maxHr)} уд/мин"
                }
            }
        }
    }

    companion object {
        fun newInstance(historyId: Long = -1L): HrvAnalysisDemoFragment {
            return HrvAnalysisDemoFragment()
                .applyArgs {
                    putLong(ARG_HISTORY_ID, historyId)
                }
        }

        private const val ARG_HISTORY_ID = "hrv_history_id"
    }
}
