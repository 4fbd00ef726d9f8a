/*
 * Backs a screen that creates or edits one control point in a zone, with a name, two descriptions,
 * an image and map coordinates. initZoneId must be called first, and its ids choose the mode:
 * create mode starts with an empty form, while edit mode has loadDetails fill the form from
 * ControlPointRepository. The image and location pickers are opened through routers and report
 * back through result listeners, which write into the form items and revalidate. The action button
 * validates every input and then creates or updates the point. The delete menu opens a
 * confirmation sheet before calling the repository.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.edit

import androidx.lifecycle.viewModelScope

import com.xwray.groupie.Group

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.domain.repos.ControlPointRepository
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.groups.input.InputCustomSection
import ru.zendafen.template.presentation.groups.input.InputStringItem
import ru.zendafen.template.presentation.groups.input.image.InputImageSection
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.action.BaseGroupieWithActionVm
import ru.zendafen.template.presentation.screens.picker.media.ImageDto
import ru.zendafen.template.presentation.utils.resources.AppResources

class PointEditDetailsVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zoneRepository: ZoneRepository,
    private val routeRepository: RouteRepository,
    private val pointRepository: ControlPointRepository
) : BaseGroupieWithActionVm(), IPointEditDetailsVm {

    /**
     * Both ids stay null until initZoneId runs. A null zone id makes loading, saving and deleting
     * return without doing anything, and a null point id means create mode.
     */
    private var zoneIdArg: Long? = null
    private var pointIdArg: Long? = null

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    /**
     * Every text field revalidates quietly on each change, so the form's validity follows typing
     * without showing errors up front.
     */
    private val nameItem = InputStringItem(
        "", "", false,
        title = "Название",
        onValueChanged = { silentValidate() }
    )
    private val shortDescriptionItem = InputStringItem(
        "", "", false,
        title = "Краткое описание",
        onValueChanged = { silentValidate() }
    )
    private val longDescriptionItem = InputStringItem(
        "", "", false,
        title = "Полное описание",
        onValueChanged = { silentValidate() }
    )
    private val inputImageSection =
        InputImageSection(
            "Выберите изображение",
            FMedia.Image.None,
            FMedia.Image.None,
            false
        ) { image ->
            onImageSectionClick(image)
        }
    /**
     * The preview joins latitude and longitude with "; ", so a null location renders through
     * Kotlin's string template as "null; null". Tapping either the preview or the section opens
     * the map picker.
     */
    private val inputLocationItem =
        InputCustomSection<MapLocation?>(
            "Координаты",
            null,
            null,
            false,
            previewGenerator = { location ->
                TextParagraphItem(
                    text = "${location?.lat}; ${location?.lon}",
                    onClick = { onPickLocationClick() }
                )
            }
        ) { onPickLocationClick() }

    /**
     * This list sets both the on-screen order and the exact set of items that onActionClick
     * validates.
     */
    private val inputItemList = listOf<Group>(
        nameItem,
        shortDescriptionItem,
        longDescriptionItem,
        inputImageSection,
        inputLocationItem
    )

    override val inputItems: List<Group> get() = inputItemList

    init {
        // Fills the screen list with the form once; in create mode this is all the content shown.
        screenItems.replaceAll(inputItems)

        viewModelScope.launch {
            // The delete menu is emitted in both modes; in create mode onDeleteConfirm returns
            // early because there is no point id.
            menuIdFlow.emit(R.menu.menu_delete)
        }
    }

    override fun initZoneId(zoneId: Long, pointId: Long?) {
        // Non-positive ids count as missing. For example, initZoneId(5, 0) stores zone 5 and no
        // point, so the screen opens in create mode, while initZoneId(5, 12) loads point 12.
        this.zoneIdArg = if (zoneId > 0) zoneId else null
        this.pointIdArg =
            if (pointId != null && pointId <= 0L || pointId == null) null else pointId

        if (pointIdArg == null) {
            // A new point needs no loading, so the section is marked successful at once and the
            // title and button text are set for creation.
            screenSection.success(screenItems)
            viewModelScope.launch {
                titleFlow.emit("Добавить точку")
                actionNameFlow.emit(appResources.getString(R.string.create))
            }
        } else {
            loadDetails()
        }
    }

    private fun loadDetails() {
        val zoneId = zoneIdArg ?: return
        val pointId = pointIdArg ?: return

        // Shows loading until the point arrives. A failed fetch throws from getOrThrow and is
        // handled by backErrorHandler.
        screenSection.loading(true)
        viewModelScope.launch(backErrorHandler) {
            actionNameFlow.emit(appResources.getString(R.string.save))
            titleFlow.emit("Загрузка")

            val point = pointRepository.getControlPointById(zoneId, pointId).getOrThrow()
            titleFlow.emit(point.name)

            // Setting originalValue together with value makes the loaded text the item's baseline,
            // and notifyChanged redraws the row.
            nameItem.originalValue = point.name
            nameItem.value = point.name
            nameItem.notifyChanged()

            shortDescriptionItem.originalValue = point.shortDescription
            shortDescriptionItem.value = point.shortDescription
            shortDescriptionItem.notifyChanged()

            longDescriptionItem.originalValue = point.longDescription
            longDescriptionItem.value = point.longDescription
            longDescriptionItem.notifyChanged()

            // A point without an image leaves the section on FMedia.Image.None.
            point.image?.let { image ->
                inputImageSection.setNewImage(image.toFMedia() as FMedia.Image)
            }

            inputLocationItem.setNewValue(point.mapLocation)

            screenSection.success(screenItems)
            // Runs after the items hold the loaded values, so validity reflects them rather than
            // the empty defaults.
            silentValidate()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // In create mode this reload does nothing, because loadDetails needs both ids.
        loadDetails()
    }

    fun onImageSectionClick(image: FMedia.Image) {
        val PICK_IMAGE_RES = "PICK_IMAGE_RES"

        // The listener is registered before navigating so that the picker's result under this key
        // reaches onImagePicker. Results that are not an ImageDto are ignored.
        generalCiceroneHolder.router().setResultListener(PICK_IMAGE_RES) { data ->
            when (data) {
                is ImageDto -> onImagePicker(imageDto = data)
            }
        }

        generalCiceroneHolder.router().navigateTo(Screens.pickSingleImage(PICK_IMAGE_RES))
    }

    private fun onImagePicker(imageDto: ImageDto) {
        // A freshly picked image is always stored as Local, which saveData treats as a new upload.
        inputImageSection.setNewImage(FMedia.Image.Local(
            imageDto.uri,
            imageDto.name,
            imageDto.width,
            imageDto.height
        ))
        silentValidate()
    }

    /**
     * Действие по клику на пикер местоположения
     */
    fun onPickLocationClick() {
        val pickLocationCode = "PICK_LOCATION_RESULT"
        // Follows the same pattern as the image picker but uses the local router. The current
        // coordinates are passed so the map can open on them, and results other than MapLocation
        // are dropped.
        localCiceroneHolder.route().setResultListener(pickLocationCode) { data ->
            when (data) {
                is MapLocation -> onLocationPicked(data)
            }
        }

        localCiceroneHolder.route().navigateTo(
            Screens.mapLocationPick(
                pickLocationCode,
                inputLocationItem.getCurrentValue()
            )
        )
    }

    /**
     * Обработка выбора нового местоположения на карте
     * @param newLocation выбраное местоположение
     */
    private fun onLocationPicked(newLocation: MapLocation) {
        inputLocationItem.setNewValue(newLocation)
        silentValidate()
    }

    override fun onActionClick() {
        super.onActionClick()
        // Saving happens only when every item in inputItems passes validation.
        if (validateFields(inputItems)) {
            saveData()
        }
    }

    /**
     * Сохранение данных экрана
     */
    private fun saveData() {
        val zoneId = zoneIdArg ?: return

        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            val responseData = ControlPointResponse(
                id = pointIdArg ?: -1L,
                zoneId = zoneId,
                name = nameItem.validatedValue as String,
                shortDescription = shortDescriptionItem.validatedValue as String,
                longDescription = longDescriptionItem.validatedValue as String,
                location = (inputLocationItem.validatedNullableValue as? MapLocation)?.toLocationString()
                    ?: "",
                image = null,
                null
            )

            when (pointIdArg) {
                null -> {
                    // Creating requires a newly picked Local image. Otherwise the thrown exception
                    // goes to snackBarErrorHandler and the screen stays open.
                    val newImage = inputImageSection.validatedValue as? FMedia.Image.Local
                        ?: throw IllegalStateException("Ошибка получения изображения")
                    pointRepository.createControlPoint(zoneId, responseData, newImage)
                    localCiceroneHolder.route().exit()
                }
                else -> {
                    // On update, an unchanged server image is kept by putting its media into the
                    // request, while a newly picked Local image is passed as a separate argument.
                    // After a new pick, oldImage is null.
                    val oldImage = inputImageSection.validatedValue as? FMedia.Image.Server
                    pointRepository.updateControlPoint(
                        zoneIdArg!!,
                        pointIdArg!!,
                        responseData.copy(
                            image = oldImage?.media
                        ),
                        inputImageSection.validatedValue as? FMedia.Image.Local
                    )
                    localCiceroneHolder.route().exit()
                }
            }
        }
    }

    override fun onMenuItemClicked(itemId: Int) {
        super.onMenuItemClicked(itemId)
        // Only the delete menu id is handled here; other ids get only the base behaviour.
        when (itemId) {
            R.id.menu_action_delete -> {
                onDeleteClick()
            }
        }
    }

    /**
     * Действие клика на кнопку удаления
     */
    private fun onDeleteClick() {
        // onChoice compares the ids 1 and 2. Only the id of deleteChoice triggers deletion, so
        // choosing cancel does nothing here.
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
        val choices = listOf(
            deleteChoice,
            cancelChoice
        )

        // The sheet opens through the general router, while the location picker and the navigation
        // after saving or deleting use the local one.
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
     * Действие удаления по подтверждению пользователем действия
     */
    fun onDeleteConfirm() {
        // Without both ids there is nothing to delete, so the call returns silently. Repository
        // errors are shown through snackBarErrorHandler.
        val zoneId = zoneIdArg ?: return
        val pointId = pointIdArg ?: return

        viewModelScope.launch(snackBarErrorHandler) {
            pointRepository.deleteControlPoint(zoneId, pointId)
            // Saving calls exit, but deletion calls backTo(null) on the local router once the
            // repository call finishes.
            localCiceroneHolder.route().backTo(null)
        }
    }
}
