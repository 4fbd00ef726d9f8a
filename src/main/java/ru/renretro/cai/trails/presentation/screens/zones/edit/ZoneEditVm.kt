/*
 * Drives a zone editing screen: initZoneId stores the zone id and then loads the zone details,
 * control points, segments and routes in separate coroutines, each filling one of four Groupie
 * sections that init has already placed on the screen. Clicks on section items and on the "see
 * all" entries become navigation calls that carry the stored zone id. The delete menu item opens a
 * confirmation bottom sheet, and confirming it deletes the zone and navigates back. zoneIdArg is
 * the shared state, and while it is null the loaders and the add, edit and delete handlers return
 * early.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit

import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Section
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.domain.repos.ControlPointRepository
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.SegmentRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.renretro.cai.trails.presentation.groups.RoutePreviewItem
import ru.renretro.cai.trails.presentation.groups.SegmentPreviewItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.groups.expandable.SeeAllExpandableGroup
import ru.zendafen.template.presentation.groups.expandable.SeeAllExpandableRowGroup
import ru.zendafen.template.presentation.groups.standart.ButtonItem
import ru.zendafen.template.presentation.groups.standart.ImageRow3Item
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources
import javax.inject.Inject

class ZoneEditVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zoneRepository: ZoneRepository,
    private val pointsRepo: ControlPointRepository,
    private val segmentsRepo: SegmentRepository,
    private val routeRepository: RouteRepository
) : BaseGroupieViewModel(), IZoneEditVm {
    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    /**
     * Null until initZoneId runs; ids of zero or below are stored as null, so initZoneId(0) loads
     * nothing and leaves the sections empty.
     */
    private var zoneIdArg: Long? = null

    private val detailsSection = Section()

    /**
     * Each row is built from one chunk of points: the first entry is read without a check, so
     * chunks are expected to be non-empty, and getOrNull leaves any missing second or third slot
     * as null.
     */
    private val pointsSection = SeeAllExpandableRowGroup(
        title = "Точки",
        items = emptyList<ControlPointResponse>(),
        initialRowCount = 3,
        columnsCount = 2,
        seeAllItem = ::onPointAddClick,
        areItemsTheSame = { item1, item2 -> item1.id == item2.id },
        rowItemPackager = { pointsChunk ->
            val p1Item = pointsChunk[0].toImageInfo(::onPointClick)
            val p2Item = pointsChunk.getOrNull(1)?.toImageInfo(::onPointClick)
            val p3Item = pointsChunk.getOrNull(2)?.toImageInfo(::onPointClick)
            ImageRow3Item(p1Item, p2Item, p3Item)
        },
    )

    /**
     * Two segments count as the same item when their ids match, so a reload with the same ids
     * updates entries instead of treating them as new ones.
     */
    private val segmentsSection = SeeAllExpandableGroup(
        title = "Сегменты",
        items = emptyList<SegmentResponse>(),
        initialItemCount = 2,
        seeAllItem = ::onSegmentAddClick,
        areItemsTheSame = { item -> id == item.id },
        itemPackager = { segment ->
            SegmentPreviewItem(segment, null) {
                // The !! expects zoneIdArg to be set, as it was when loadSegments filled this
                // section.
                localCiceroneHolder.route().navigateTo(Screens.segmentDetails(zoneIdArg!!, segment.id))
            }
        }
    )

    private val routesSection = SeeAllExpandableGroup(
        title = "Маршруты",
        items = emptyList<RouteResponse>(),
        initialItemCount = 2,
        seeAllItem = ::onRouteAddClick,
        areItemsTheSame = { item -> id == item.id },
        itemPackager = { route ->
            RoutePreviewItem(route) {
                // As with segments, this expects the zone id that was present when loadRoutes
                // filled the section.
                localCiceroneHolder.route().navigateTo(Screens.routeDetails(zoneIdArg!!, route.id))
            }
        }
    )

    init {
        // Fixes the top-to-bottom order of the screen; the sections start empty and are later
        // filled in place, so the list itself is never rebuilt.
        screenItems.replaceAll(listOf(detailsSection, pointsSection, segmentsSection, routesSection))
        // Shows the delete menu; its clicks arrive in onMenuItemClicked.
        viewModelScope.launch { menuIdFlow.emit(R.menu.menu_delete) }
    }

    override fun initZoneId(zoneId: Long) {
        zoneIdArg = zoneId.takeIf { it > 0 }
        loadAllData()
    }

    /**
     * Each loader launches its own coroutine, so the four results arrive in any order, and
     * viewModelScope's supervisor job keeps one failed load from cancelling the others.
     */
    private fun loadAllData() {
        loadDetails()
        loadPoints()
        loadSegments()
        loadRoutes()
    }

    private fun loadDetails() {
        val zoneId = zoneIdArg ?: return
        // Only the details load switches the screen into and out of the loading state; the other
        // loaders update sections that are already attached.
        screenSection.loading(true)
        viewModelScope.launch(snackBarErrorHandler) {
            titleFlow.emit("Загрузка")
            val zone = zoneRepository.getZoneById(zoneId).getOrNull()
            // getOrNull turns a failed result into null, so a failed zone load shows a snackbar
            // and closes the screen rather than showing empty details.
            if (zone == null) {
                generalCiceroneHolder.snackError("Ошибка загрузки, обратитесь к администратору")
                localCiceroneHolder.route().exit()
                return@launch
            }
            titleFlow.emit(zone.name)

            detailsSection.replaceAll(
                listOf(
                    TextH3Item(zone.name),
                    TextParagraphItem(zone.shortDescription),
                    ButtonItem("Редактировать описание") { openZoneEditDetails() }
                )
            )

            // Ends the loading state started above, showing the four sections even if the other
            // loads are still running.
            screenSection.success(screenItems)
        }
    }

    private fun loadPoints() {
        val zoneId = zoneIdArg ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            // A failed result becomes an exception from error(), which snackBarErrorHandler
            // reports; the section then keeps whatever items it held before.
            val points = pointsRepo.getAllControlPointsByZoneId(zoneId).getOrNull()
                ?: error("Не удалось загрузить точки")

            pointsSection.replace(points)
        }
    }

    private fun loadSegments() {
        val zoneId = zoneIdArg ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            val points = segmentsRepo.getAllSegmentsByZoneId(zoneId).getOrNull()
                ?: error("Не удалось загрузить сегменты")
            segmentsSection.replace(points)
        }
    }

    private fun loadRoutes() {
        val zoneId = zoneIdArg ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            val routes = routeRepository.getAllRoutesByZoneId(zoneId).getOrNull()
                ?: error("Не удалось загрузить маршруты")
            routesSection.replace(routes)
        }
    }

    /**
     * Pull-to-refresh reloads all four parts with the current zone id.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadAllData()
    }

    internal fun openZoneEditDetails() {
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.zoneEditDetails(zoneId))
    }

    /**
     * The id comes from the point's image info and may be null; such clicks are ignored.
     */
    internal fun onPointClick(pointId: Long?) {
        if (pointId == null) return
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.pointDetails(zoneId, pointId))
    }

    internal fun onPointAddClick() {
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.pointCreate(zoneId))
    }

    internal fun onSegmentAddClick() {
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.segmentCreate(zoneId))
    }

    internal fun onRouteAddClick() {
        val zoneId = zoneIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.routeCreate(zoneId))
    }

    override fun onMenuItemClicked(itemId: Int) {
        super.onMenuItemClicked(itemId)
        when (itemId) {
            R.id.menu_action_delete -> onDeleteClick()
        }
    }

    /**
     * Builds a two-option sheet whose ids, 1 for delete and 2 for cancel, let the listener tell
     * the choices apart.
     */
    private fun onDeleteClick() {
        val deleteChoice = BottomSheetChoiceItem(
            1,
            R.drawable.ic_delete,
            R.color.colorTextNegative,
            appResources.getString(R.string.delete),
            R.color.colorTextNegative,
            null,
            null,
            false
        )
        val cancelChoice = BottomSheetChoiceItem(
            2,
            null,
            null,
            "Отмена",
            R.color.colorTextPrimary,
            null,
            null,
            false
        )
        val choices = listOf(deleteChoice, cancelChoice)
        generalCiceroneHolder.router().navigateTo(
            ShowChooserDialogAction(
                "Подтвердите удаление",
                null,
                BottomSheetChoiceType.SINGLE,
                false,
                true,
                choices,
                object : BottomSheetChoiceListener {
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        // Only the delete choice acts; choosing cancel leaves the screen
                        // unchanged.
                        if (choice.id == deleteChoice.id) {
                            onDeleteConfirm()
                        }
                    }
                },
                null
            )
        )
    }

    /**
     * Navigates back only after deleteZone returns; if it throws, snackBarErrorHandler reports the
     * error and the screen stays open. Cicerone's backTo(null) returns to the root screen of the
     * local chain.
     */
    internal fun onDeleteConfirm() {
        val zoneId = zoneIdArg ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            zoneRepository.deleteZone(zoneId)
            localCiceroneHolder.route().backTo(null)
        }
    }
}
