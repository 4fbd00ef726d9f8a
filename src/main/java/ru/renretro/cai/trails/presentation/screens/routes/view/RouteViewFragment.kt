/*
 * Shows one route: its title, description, map track, nearby control points and a picker of
 * passage modes, with a start button. The route id from the arguments goes to the view model in
 * onCreate. In onViewCreated, coroutines bound to the view's STARTED state collect the route,
 * track and session flows and push them into the views. The fragment holds the mode selection
 * itself (selectedTab, selectedModeId, lastModes) and reports it to the view model on every render
 * of the mode list. updateStartEnabled combines that state with the view model's flow values to
 * set the start button, and onStartClick runs the same checks in the same order before asking the
 * view model to start.
 */
package ru.renretro.cai.trails.presentation.screens.routes.view

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeType
import ru.renretro.cai.trails.databinding.FRouteViewBinding
import ru.renretro.cai.trails.databinding.IRouteModeCardBinding
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.presentation.dialogs.ControlPointInfoDialog
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackOverlay
import ru.renretro.cai.trails.presentation.screens.map.setIcon
import ru.renretro.cai.trails.presentation.utils.guestModeDescription
import ru.renretro.cai.trails.presentation.utils.guestModeTitle
import ru.zendafen.template.presentation.utils.extensions.applyArgs

/**
 * Hilt entry point whose superclass is named in the annotation; the Hilt base class takes the view
 * model type and the layout id.
 */
@AndroidEntryPoint(BaseMapFragment::class)
class RouteViewFragment : Hilt_RouteViewFragment<IRouteViewVm>(R.layout.f_route_view) {

    companion object {
        private const val ZONE_ID_ARG = "ZONE_ID_ARG"
        private const val ROUTE_ID_ARG = "ROUTE_ID_ARG"
        /**
         * Stores both ids as longs in the arguments under the two keys above.
         */
        fun newInstance(zoneId: Long, routeId: Long) =
            RouteViewFragment().applyArgs {
                putLong(ZONE_ID_ARG, zoneId)
                putLong(ROUTE_ID_ARG, routeId)
            }
    }

    /**
     * Created as RouteViewVm through the viewModels delegate, but used only through IRouteViewVm.
     */
    override val vm: IRouteViewVm by viewModels<RouteViewVm>()
    override val isBottomNavViewVisible = false

    private val binding by viewBinding(FRouteViewBinding::bind)
    override val materialToolbar: MaterialToolbar get() = binding.toolbar
    override val mapView: MapView get() = binding.mapView

    /**
     * Markers for nearby points now on the map, kept so the next render can remove exactly these
     * from mapView.overlays.
     */
    private val pointMarkers = mutableListOf<Marker>()
    /**
     * Track overlay now attached; it is replaced whenever trackFlow emits.
     */
    var overlay: RouteTrackOverlay? = null

    /**
     * Falls back to -1 when there are no arguments or the key is missing.
     */
    private val routeIdArg: Long get() = arguments?.getLong(ROUTE_ID_ARG, -1L) ?: -1L

    // по умолчанию показываем обычные
    private var selectedTab: String = "regular" // "regular" | "medical"

    // выбранный пользователем режим (id)
    private var selectedModeId: Long? = null

    /**
     * Modes from the last route emission; updateStartEnabled and onStartClick read this list
     * rather than the flow.
     */
    private var lastModes: List<RouteModeDto> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so it runs once per fragment instance and
        // not again when the view is recreated.
        vm.init(routeIdArg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnStart.setOnClickListener { onStartClick() }

        // --- Вкладки режимов (радио) ---
        binding.modesToggleGroup.check(R.id.btnModesRegular)
        // The toggle group also reports a button being unchecked, and only the newly checked id
        // matters. Modes come from the route flow's current value, so the list redraws for the new
        // tab without waiting for an emission.
        binding.modesToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener

            selectedTab = if (checkedId == R.id.btnModesMedical) "medical" else "regular"

            // Перерисовать список под выбранную вкладку
            val modes = vm.routeFlow.value?.modes ?: emptyList()
            renderModes(modes)
        }

        // не даём скроллу перехватывать жесты карты
        binding.mapView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // While a finger is down or moving on the map, the parent scroll view is told not
                // to intercept, so dragging pans the map instead of scrolling the page.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    binding.scroll.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.scroll.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event for the MapView to handle itself.
            false
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and restarted when it
            // returns, so the views are only updated while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null route means nothing has loaded yet, and the screen keeps its current
                    // content.
                    vm.routeFlow.collectLatest { trek ->
                        if (trek == null) return@collectLatest
                        binding.tvTitle.text = trek.name
                        binding.tvDesc.text = trek.longDescription ?: trek.shortDescription
                        binding.tvMeta.text = "${trek.difficulty} • ${trek.length} м"

                        // Stored before renderModes so that updateStartEnabled, called from inside
                        // it, sees the new list.
                        lastModes = trek.modes
                        renderModes(trek.modes)
                        renderNearbyPoints(trek.nearbyControlPoints)
                    }
                }

                launch {
                    vm.trackFlow.collectLatest { list ->
                        overlay?.detach()
                        overlay = null
                        if (list.isEmpty()) return@collectLatest

                        overlay = RouteTrackOverlay(
                            context = requireContext(),
                            mapView = mapView,
                            points = list,
                            colorResId = R.color.colorGreen
                        ).apply { attach(true) }
                    }
                }

                // Each of these flows feeds the start button, and updateStartEnabled reads all of
                // them by value, so any single change recomputes the whole button state.
                launch { vm.isAuthorizedFlow.collectLatest { updateStartEnabled() } }
                launch { vm.hasActiveSessionFlow.collectLatest { updateStartEnabled() } }
                launch { vm.startInProgressFlow.collectLatest { updateStartEnabled() } }
                launch { vm.unfinishedForSelectionFlow.collectLatest { updateStartEnabled() } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Session state is refreshed on every resume, not only when the screen is first shown.
        vm.refreshSessionState()
    }

    /**
     * Rebuilds the mode cards for the current tab and keeps the tab, the selection and the start
     * button consistent with the given list. Modes of type MEDICAL go to the medical tab, and
     * every other type goes to regular.
     */
    private fun renderModes(modes: List<RouteModeDto>) {
        binding.modesContainer.removeAllViews()

        val regular = modes.filter { it.type != RouteModeType.MEDICAL }
        val medical = modes.filter { it.type == RouteModeType.MEDICAL }

        val regularCount = regular.size
        val medicalCount = medical.size

// всегда показываем обе кнопки, со счётчиком
        binding.btnModesRegular.text = "Обычные ($regularCount)"
        binding.btnModesMedical.text = "Медицинские ($medicalCount)"

// если режимов вообще нет
        if (modes.isEmpty()) {
            selectedModeId = null
            binding.btnModesRegular.isEnabled = false
            binding.btnModesMedical.isEnabled = false

            binding.tvModesHint.visibility = View.VISIBLE
            binding.tvModesHint.text = "Для этого маршрута не настроены режимы прохождения."

            binding.tvSelectedModeHint.text = "Выберите другой маршрут."
            updateStartEnabled()
            return
        }

// если есть оба типа — разрешаем переключение.
// если есть только один тип — другую вкладку делаем неактивной,
// но обе кнопки остаются видимыми со счётчиком.
        binding.btnModesRegular.isEnabled = regular.isNotEmpty() || medical.isEmpty()
        binding.btnModesMedical.isEnabled = medical.isNotEmpty() || regular.isEmpty()

        binding.tvModesHint.visibility =
            if (regular.isNotEmpty() && medical.isNotEmpty()) View.GONE else View.VISIBLE

        binding.tvModesHint.text = when {
            regular.isEmpty() && medical.isNotEmpty() -> "Обычных режимов нет — доступны только медицинские."
            medical.isEmpty() && regular.isNotEmpty() -> "Медицинских режимов нет — доступны только обычные."
            else -> ""
        }

        // If the current tab is empty and the other has modes, switch to the other tab; checking
        // the button also fires the toggle listener set up in onViewCreated.
        if (selectedTab == "regular" && regular.isEmpty() && medical.isNotEmpty()) {
            selectedTab = "medical"
            binding.modesToggleGroup.check(R.id.btnModesMedical)
        }
        if (selectedTab == "medical" && medical.isEmpty() && regular.isNotEmpty()) {
            selectedTab = "regular"
            binding.modesToggleGroup.check(R.id.btnModesRegular)
        }

        val visible = if (selectedTab == "medical") medical else regular

        // A selection that is not in the visible tab is dropped, so switching tabs clears a mode
        // chosen on the other tab.
        if (selectedModeId != null && visible.none { it.id == selectedModeId }) {
            selectedModeId = null
        }

        val selected = modes.firstOrNull { it.id == selectedModeId }
        // updateStartEnabled, called at the end, overwrites this hint text.
        binding.tvSelectedModeHint.text =
            if (selected == null) {
                "Выберите режим ниже, затем нажмите «Начать»."
            } else {
                "Выбран режим: ${guestModeTitle(selected.name, selected.type)}"
            }

        binding.modesContainer.removeAllViews()
        visible.forEach { md ->
            val card = IRouteModeCardBinding.inflate(layoutInflater, binding.modesContainer, false)

            val realName = guestModeTitle(md.name, md.type)
            // The chosen card gets a suffix, a visible marker and the accent stroke; every other
            // card gets the divider stroke.
            card.tvName.text = "$realName${if (md.id == selectedModeId) " • выбрано" else ""}"
            card.tvSelected.visibility =
                if (md.id == selectedModeId) View.VISIBLE else View.GONE

            val descText = guestModeDescription(md.description, md.type)
            card.tvDesc.visibility = if (descText.isNullOrBlank()) View.GONE else View.VISIBLE
            card.tvDesc.text = descText

            card.root.strokeColor =
                if (md.id == selectedModeId) {
                    resources.getColor(R.color.colorFillAccent, null)
                } else {
                    resources.getColor(R.color.colorFillDivider, null)
                }

            // Selecting a card redraws all cards from the same list so only the new card looks
            // selected, then reports the id to the view model.
            card.root.setOnClickListener {
                selectedModeId = md.id
                renderModes(modes)
                vm.onModeSelected(selectedModeId)
                updateStartEnabled()
            }

            binding.modesContainer.addView(card.root)
        }

        binding.tvModesTitle.visibility = if (modes.isNotEmpty()) View.VISIBLE else View.GONE
        binding.modesContainer.visibility = if (modes.isNotEmpty()) View.VISIBLE else View.GONE

        // The view model is told the current selection on every render, including null after a
        // selection is cleared.
        vm.onModeSelected(selectedModeId)
        updateStartEnabled()
    }

    /**
     * Lists the nearby points under the map and places a marker for each of them on the map.
     */
    private fun renderNearbyPoints(points: List<ControlPointDetailDto>) {
        binding.tvNearbyPointsTitle.visibility = View.VISIBLE
        binding.tvNearbyPointsCount.text = "Точек рядом с маршрутом: ${points.size} (≤100м)"

        binding.nearbyPointsContainer.removeAllViews()

        // в списке показываем не больше 10 точек
        points.take(10).forEach { p ->
            val tv = MaterialTextView(requireContext()).apply {
                text = "• ${p.name}"
                setTextAppearance(R.style.App_TextAppearance_Body)
                setOnClickListener { showPointDialog(p) }
            }
            binding.nearbyPointsContainer.addView(tv)
        }

        if (points.size > 10) {
            val tv = MaterialTextView(requireContext()).apply {
                text = "… ещё ${points.size - 10}"
                setTextAppearance(R.style.App_TextAppearance_Body)
            }
            binding.nearbyPointsContainer.addView(tv)
        }

        // маркеры точек на карте
        pointMarkers.takeIf { it.isNotEmpty() }?.let {
            mapView.overlays.removeAll(it)
            pointMarkers.clear()
        }

        // Markers are added for all points, not only the first ten; a point whose location doesn't
        // parse or convert to a GeoPoint gets no marker.
        points.forEach { p ->
            val loc = MapLocation.fromString(p.location) ?: return@forEach
            val gp = loc.toGeoPoint() ?: return@forEach

            val m = Marker(mapView).apply {
                position = gp
                // Anchored at the bottom centre so the tip of the icon sits on the location.
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                title = p.name
                snippet = p.shortDescription
                setOnMarkerClickListener { _, _ ->
                    showPointDialog(p)
                    // Returning true reports the tap as handled.
                    true
                }
            }
            m.setIcon(R.drawable.ic_marker_poi, requireContext())
            pointMarkers.add(m)
            mapView.overlays.add(m)
        }
        // Redraws the map after its overlay list changed.
        mapView.invalidate()
    }

    private fun showPointDialog(p: ControlPointDetailDto) {
        // Only the point id is passed to the dialog.
        ControlPointInfoDialog.newInstance(p.id)
            .show(childFragmentManager, "ControlPointInfoDialog")
    }

    /**
     * Sets the start button from the first case that matches, in this order: start in progress,
     * not logged in, no modes, no selection, ready. When the user is not logged in the button
     * stays enabled, so a tap leads to onLoginClick. Example: logged in, modes present and nothing
     * selected give a disabled button with the select-mode label.
     */
    private fun updateStartEnabled() {
        val isAuth = vm.isAuthorizedFlow.value
        val starting = vm.startInProgressFlow.value

        val hasModes = lastModes.isNotEmpty()
        val hasSelectedMode = selectedModeId != null
        val unfinished = vm.unfinishedForSelectionFlow.value

        when {
            starting -> {
                binding.btnStart.isEnabled = false
                binding.btnStart.text = "Запуск…"
            }
            !isAuth -> {
                binding.btnStart.isEnabled = true
                binding.btnStart.text = "Войти, чтобы начать"
            }
            !hasModes -> {
                binding.btnStart.isEnabled = false
                binding.btnStart.text = "Нет режимов"
            }
            !hasSelectedMode -> {
                binding.btnStart.isEnabled = false
                binding.btnStart.text = "Выберите режим"
            }
            else -> {
                binding.btnStart.isEnabled = true
                binding.btnStart.text = "Начать прохождение"
            }
        }

        // A non-null unfinished value switches the hint to the wording about continuing or
        // starting anew.
        val selectedMode = lastModes.firstOrNull { it.id == selectedModeId }
        binding.tvSelectedModeHint.text =
            if (selectedMode == null) {
                "Выберите режим ниже, затем нажмите «Начать прохождение»."
            } else {
                if (unfinished == null) {
                    "Выбран режим: ${selectedMode.name}. Нажмите «Начать прохождение»."
                } else {
                    "Маршрут уже начат в режиме «${selectedMode.name}». Нажмите «Начать прохождение», чтобы продолжить или начать новый."
                }
            }
    }

    private fun onStartClick() {
        // Ignores taps while a start is already running.
        if (vm.startInProgressFlow.value) return

        // Checks run in the same order as in updateStartEnabled; the no-modes and no-selection
        // cases show a dialog instead of starting.
        when {
            !vm.isAuthorizedFlow.value -> {
                vm.onLoginClick()
            }

            lastModes.isEmpty() -> {
                AlertDialog.Builder(requireContext())
                    .setTitle("Нет режимов")
                    .setMessage("Для этого маршрута не настроены режимы прохождения.")
                    .setPositiveButton("OK", null)
                    .show()
            }

            selectedModeId == null -> {
                AlertDialog.Builder(requireContext())
                    .setTitle("Выберите режим")
                    .setMessage("Перед стартом выберите режим прохождения (Обычные/Медицинские).")
                    .setPositiveButton("OK", null)
                    .show()
            }

            else -> {
                // Non-null here because the branch above handles the null case.
                vm.onStartRequested(modeId = selectedModeId!!)
            }
        }
    }
}
