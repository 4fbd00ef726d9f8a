/*
 * Drives a form screen that creates a new route in a zone or edits an existing one, and deletes
 * routes. The form is built from name, short and long description text items, an image section and
 * a segments section, shown through the Groupie-based screen list. Any change to them reruns
 * silentValidate. initArgs must run first: it picks create mode or loads the route and fills the
 * items. The action button validates, then creates or updates through RouteRepository and leaves
 * the screen, while the delete menu item confirms through a bottom sheet before deleting.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.xwray.groupie.Group

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.RouteDifficulty
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.domain.repos.ControlPointRepository
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.SegmentRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.renretro.cai.trails.presentation.groups.InputSegmentsSection
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.groups.blocks.ImageBlock
import ru.zendafen.template.presentation.groups.input.InputStringItem
import ru.zendafen.template.presentation.groups.input.image.InputImageSection
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.action.BaseGroupieWithActionVm
import ru.zendafen.template.presentation.screens.picker.media.ImageDto
import ru.zendafen.template.presentation.utils.resources.AppResources

class RouteDetailsEditVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zoneRepository: ZoneRepository,
    private val routeRepository: RouteRepository,
    private val pointRepository: ControlPointRepository,
    private val segmentRepository: SegmentRepository
) : BaseGroupieWithActionVm(),  IRouteDetailsEditVm {

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    /**
     * Null until initArgs runs, and also when the given id is not positive; loading, segment
     * adding, saving and deleting all return silently while it is null.
     */
    private var zoneIdArg: Long? = null
    /**
     * Null means create mode; this choice sets the title, the action label and which repository
     * call saveData makes.
     */
    private var routedArg: Long? = null

    /**
     * The three text items start with an empty value and an empty original value, so a new route
     * begins with a blank form.
     */
    private val nameItem: InputStringItem = InputStringItem(
        "",
        "",
        false,
        title = "Название",
        isEnabled = true,
        onValueChanged = { silentValidate() }
    )
    private val shortDescriptionItem: InputStringItem = InputStringItem(
        "",
        "",
        false,
        title = "Краткое описание",
        isEnabled = true,
        onValueChanged = { silentValidate() }
    )
    private val longDescriptionItem: InputStringItem = InputStringItem(
        "",
        "",
        false,
        title = "Полное описание",
        isEnabled = true,
        onValueChanged = { silentValidate() }
    )
    /**
     * Starts with no image; a click opens the single-image picker through onImageSectionClick.
     */
    private val inputImageSection: InputImageSection = InputImageSection(
        title = "Выберите изображение",
        FMedia.Image.None,
        FMedia.Image.None,
        false,
        onImageClick = this::onImageSectionClick
    )
    /**
     * Each chosen segment is drawn as an ImageBlock, and segments count as the same when their ids
     * match; the add button opens the segment chooser.
     */
    private val inputSegmentsSection: InputSegmentsSection = InputSegmentsSection(
        title = "Выберите сегменты",
        null,
        null,
        false,
        block = { segment -> ImageBlock(segment.toImageInfo({})) },
        isSameIds = { segment1, segment2 -> segment1.id == segment2.id },
        onAdd = ::onAddSegmentClick,
        onItemsChange = { silentValidate() }
    )

    /**
     * This order is the order on screen, and the same list is what onActionClick validates.
     */
    override val inputItems: List<Group> = listOf(
        nameItem,
        shortDescriptionItem,
        longDescriptionItem,
        inputImageSection,
        inputSegmentsSection
    )

    /**
     * The items are placed in the list at once, but the screen section is only marked successful
     * later, by initArgs or by loadDetails.
     */
    init {
        Log.d("APP_TAG", "RouteDetailsEditVm: init")
        screenItems.replaceAll(inputItems)
        viewModelScope.launch {
            menuIdFlow.emit(R.menu.menu_delete)
        }
    }

    override fun initArgs(zoneId: Long, routeId: Long?) {
        // For example, a zone id of 0 and a route id of -5 both become null, so the screen opens
        // in create mode with no zone.
        zoneIdArg = zoneId.takeIf { it > 0L }
        routedArg = routeId?.takeIf { it > 0L }
        // In create mode there is nothing to load, so the empty form is shown straight away.
        if (routedArg == null) {
            // routedArg == null означает что экран открыт на создание
            screenSection.success(screenItems)
            viewModelScope.launch {
                titleFlow.emit("Добавить маршрут")
                actionNameFlow.emit(appResources.getString(R.string.create))
            }
        } else {
            loadDetails()
        }
    }

    private fun loadDetails() {
        // Without both ids nothing is loaded, so in create mode a refresh leaves the form as it
        // is.
        val zoneId = zoneIdArg ?: return
        val routeId = routedArg ?: return
        screenSection.loading(true)
        viewModelScope.launch(backErrorHandler) {
            actionNameFlow.emit(appResources.getString(R.string.save))
            titleFlow.emit("Загрузка")
            // getOrThrow turns a failed result into an exception, which backErrorHandler handles,
            // and the fields below are then not filled.
            val routeFull = routeRepository.getRouteDetailsById(zoneId, routeId).getOrThrow()

            val route = routeFull.route
            titleFlow.emit(route.name)

            // Both the original and the current value get the loaded text, and notifyChanged
            // redraws the item with it.
            nameItem.originalValue = route.name
            nameItem.value = route.name
            nameItem.notifyChanged()
            shortDescriptionItem.originalValue = route.shortDescription
            shortDescriptionItem.value = route.shortDescription
            shortDescriptionItem.notifyChanged()
            longDescriptionItem.originalValue = route.longDescription
            longDescriptionItem.value = route.longDescription
            longDescriptionItem.notifyChanged()
            // The image section is only changed when the route has an image; otherwise it keeps
            // its current content.
            route.image?.let { inputImageSection.setNewImage(it.toFMedia() as FMedia.Image) }
            inputSegmentsSection.setItems(routeFull.segments)

            // The screen turns successful only after every item holds loaded data, and then
            // validation runs once on the filled form.
            screenSection.success(screenItems)
            silentValidate()
        }
    }

    /**
     * After the base refresh the details are loaded again, but only in edit mode.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadDetails()
    }

    // ключ для определения иены с каким сообщением пришел ответ после вызова диалога
    private fun onImageSectionClick(image: FMedia.Image) {
        // The listener is registered under this key before navigating, so the picker's result
        // reaches onImagePicker; results that are not an ImageDto are ignored.
        val PICK_IMAGE_RES = "PICK_IMAGE_RES"
        generalCiceroneHolder.router().setResultListener(PICK_IMAGE_RES) { result: Any? ->
            (result as? ImageDto)?.let { onImagePicker(it) }
        }
        generalCiceroneHolder.router().navigateTo(
            Screens.pickSingleImage(
                PICK_IMAGE_RES
            )
        )
    }

    // результат
    private fun onImagePicker(imageDto: ImageDto) {
        // A picked image is always stored as local media, which saveData later sends as the new
        // image file.
        inputImageSection.setNewImage(
            FMedia.Image.Local(
                uri = imageDto.uri,
                name = imageDto.name,
                width = imageDto.width,
                height = imageDto.height
            )
        )
        silentValidate()
    }

    private fun onAddSegmentClick() {
        val zoneId = zoneIdArg ?: return

        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            // The loading indicator is only shown while the zone's segments are fetched, not while
            // the chooser is open.
            var allSegments = segmentRepository.getAllSegmentsByZoneId(zoneId).getOrThrow()
            isLoadingFlow.emit(false)
            // Chaining example: if the last chosen segment ends at point 7, only segments starting
            // at point 7 are offered; with no segments chosen yet, every segment of the zone is
            // offered.
            val startSegment = inputSegmentsSection.getLastSegment()
            if (startSegment != null) {
                // есть прошлый сегмент, начать следующий с его концовой точки
                allSegments = allSegments.filter { it.startPointId == startSegment.endPointId }
            }

            // A segment id is narrowed to Int as the choice id and widened back to Long in
            // onChoice to find the segment again.
            val choices = allSegments.map { s ->
                BottomSheetChoiceItem(
                    id = s.id.toInt(),
                    iconId = R.drawable.ic_map_pin,
                    iconTintColorId = null,
                    name = s.name,
                    nameColor = R.color.colorTextPrimary,
                    null,
                    null,
                    false
                )
            }
            generalCiceroneHolder.router().navigateTo(
                ShowChooserDialogAction(
                    title = "Выберите сегмент",
                    null,
                    type = BottomSheetChoiceType.SINGLE,
                    false,
                    true,
                    choices = choices,
                    listener = object : BottomSheetChoiceListener {
                        override fun onChoice(choice: BottomSheetChoiceItem) {
                            // A choice that matches no offered segment throws instead of adding
                            // anything.
                            val selectedSegment = allSegments.find { it.id == choice.id.toLong() }
                                ?: error("Ошибка выбора сегмента")
                            onSegmentSelected(selectedSegment)
                        }
                    },
                    null
                )
            )
        }
    }

    private fun onSegmentSelected(newSegment: SegmentResponse) {
        inputSegmentsSection.addNewItem(newSegment)
        silentValidate()
    }

    /**
     * Saving happens only when validateFields accepts every item in inputItems; otherwise nothing
     * is sent.
     */
    override fun onActionClick() {
        super.onActionClick()
        if (validateFields(inputItems)) {
            saveData()
        }
    }

    private fun saveData() {
        val zoneId = zoneIdArg ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)

            // The route length is the sum of the chosen segments' lengths, so segments of length 2
            // and 3 give a route of length 5.
            val segmentsValue = inputSegmentsSection.validatedValue
            // In create mode the id is -1 and the image field stays null, while the difficulty is
            // always NONE.
            val values = RouteResponse(
                id = routedArg ?: -1L,
                zoneId = zoneId,
                name = nameItem.validatedValue,
                shortDescription = shortDescriptionItem.validatedValue,
                longDescription = longDescriptionItem.validatedValue,
                image = null,
                difficulty = RouteDifficulty.NONE,
                length = segmentsValue.sumOf { it.length }
            )

            // Edit mode keeps a server image as the route's own image and sends only a local image
            // as newImage; create mode demands a local image, throws if there is none, and the
            // snackbar handler shows the error.
            if (routedArg != null) {
                // экран в режиме редактирования
                routeRepository.updateRoute(
                    zoneId = zoneIdArg!!,
                    routeId = routedArg!!,
                    route = values.copy(
                        image = (inputImageSection.validatedValue as? FMedia.Image.Server)?.media
                    ),
                    newImage = inputImageSection.validatedValue as? FMedia.Image.Local,
                    segments = segmentsValue
                )
            } else {
                // экран в режиме создания
                routeRepository.createRoute(
                    zoneId = zoneId,
                    route = values,
                    image = inputImageSection.validatedValue as? FMedia.Image.Local
                        ?: error("Ошибка получения изображения"),
                    segments = segmentsValue
                ).getOrThrow()
            }

            // The screen is only left once the repository call has returned without throwing.
            localCiceroneHolder.route().exit()
        }
    }


    /**
     * The delete item is the only menu id handled here; other ids only reach the base class.
     */
    override fun onMenuItemClicked(itemId: Int) {
        super.onMenuItemClicked(itemId)
        when (itemId) {
            R.id.menu_action_delete -> onDeleteClick()
        }
    }

    private fun onDeleteClick() {
        // Ids 1 and 2 only tell the two choices apart inside this dialog.
        val deleteChoice = BottomSheetChoiceItem(
            id = 1,
            iconId = R.drawable.ic_delete,
            iconTintColorId = R.color.colorTextNegative,
            name = appResources.getString(R.string.delete),
            nameColor = R.color.colorTextNegative,
            null,
            null,
            false
        )
        val cancelChoice = BottomSheetChoiceItem(
            id = 2,
            iconId = null,
            iconTintColorId = null,
            name = "Отмена",
            nameColor = R.color.colorTextPrimary,
            null,
            null,
            false
        )
        val choices = listOf(deleteChoice, cancelChoice)
        generalCiceroneHolder.router().navigateTo(
            ShowChooserDialogAction(
                title = "Подтвердите удаление",
                null,
                type = BottomSheetChoiceType.SINGLE,
                false,
                true,
                choices = choices,
                listener = object : BottomSheetChoiceListener {
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        // Only the delete choice acts; picking cancel just closes the sheet.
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
     * In create mode there is no route id, so confirming deletes nothing.
     */
    private fun onDeleteConfirm() {
        val zoneId = zoneIdArg ?: return
        val routeId = routedArg ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            routeRepository.deleteRoute(routeId)
            // backTo(null) returns the local navigation chain to its root screen after the route
            // is deleted.
            localCiceroneHolder.route().backTo(null)
        }
    }


}
