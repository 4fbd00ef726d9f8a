/*
 * Drives a form that creates or edits a zone, with three required text inputs and one required
 * image section. Call initZoneId first: a positive id loads the zone and fills the inputs, and any
 * other id shows the empty form at once. The image picker is opened through the general router,
 * and its result comes back through a keyed listener that fills the image section. The action
 * button validates every input, then either updates the zone with an image already on the server
 * or creates it with a local image and moves on to its routes.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit.details

import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ZoneResponse
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.groups.LoadingItem
import ru.zendafen.template.presentation.groups.input.InputStringItem
import ru.zendafen.template.presentation.groups.input.image.InputImageSection
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.action.BaseGroupieWithActionVm
import ru.zendafen.template.presentation.screens.picker.media.ImageDto
import ru.zendafen.template.presentation.utils.resources.AppResources

class ZoneEditDetailsVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zoneRepository: ZoneRepository,
    private val routeRepository: RouteRepository,
) : BaseGroupieWithActionVm(), IZoneEditDetailsVm {
    override val localHolder = localCiceroneHolder
    override val genHolder = generalCiceroneHolder

    // null — создание новой зоны
    private var zoneIdArg: Long? = null

    private val nameItem = InputStringItem(
        originalValue = "",
        value = "",
        allowEmpty = false,
        title = "Название",
        onValueChanged = { silentValidate() },
    )

    private val shortDescriptionItem = InputStringItem(
        originalValue = "",
        value = "",
        allowEmpty = false,
        title = "Краткое описание",
        onValueChanged = { silentValidate() },
    )

    private val longDescriptionItem = InputStringItem(
        originalValue = "",
        value = "",
        allowEmpty = false,
        title = "Полное описание",
        onValueChanged = { silentValidate() },
    )

    val inputImageSection =
        InputImageSection(
            title = "Выберите изображение",
            originalValue = FMedia.Image.None,
            value = FMedia.Image.None,
            allowEmpty = false,
            onImageClick = ::onImageSectionClick,
        )

    /**
     * The list order is the display order, and the same list is the set that onActionClick
     * validates.
     */
    override val inputItems: List<Group> = listOf(
        nameItem,
        shortDescriptionItem,
        longDescriptionItem,
        inputImageSection,
    )

    init {
        // The inputs are placed in the screen list at construction, so each initZoneId branch only
        // has to mark the section as successful.
        screenItems.replaceAll(inputItems)
    }

    override fun initZoneId(zoneId: Long) {
        // Zero and negative ids become null. For example, initZoneId(0) takes the create branch
        // with the create label, and initZoneId(5) loads zone 5.
        zoneIdArg = zoneId.takeIf { it > 0 }

        if (zoneIdArg == null) {
            screenSection.success(screenItems)
            viewModelScope.launch {
                titleFlow.emit("Добавить место")
                actionNameFlow.emit(appResources.getString(R.string.create))
            }
        } else {
            loadDetails()
        }
    }

    private fun loadDetails() {
        // In create mode a refresh stops here, after the base refresh.
        val zoneId = zoneIdArg ?: return

        // The loading item stays until the success call at the end of the coroutine. If loading
        // fails, the screen is exited instead.
        screenSection.add(LoadingItem())

        viewModelScope.launch(snackBarErrorHandler) {
            actionNameFlow.emit(appResources.getString(R.string.save))
            titleFlow.emit("Загрузка")
            // getOrNull turns a failed result into null, which leads to an error snack and an exit
            // from the local router.
            val zone = zoneRepository.getZoneById(zoneId).getOrNull()
            if (zone == null) {
                generalCiceroneHolder.snackError("Ошибка загрузки, обратитесь к администратору")
                localCiceroneHolder.route().exit()
                return@launch
            }

            titleFlow.emit(zone.name)

            with(nameItem) {
                // Setting originalValue and value to the same loaded text makes the field start
                // out equal to its original.
                originalValue = zone.name
                value = zone.name
                notifyChanged()
            }

            with(shortDescriptionItem) {
                originalValue = zone.shortDescription
                value = zone.shortDescription
                notifyChanged()
            }

            with(longDescriptionItem) {
                originalValue = zone.longDescription
                value = zone.longDescription
                notifyChanged()
            }

            zone.image?.let { inputImageSection.setNewImage(it.toFMedia() as FMedia.Image) }

            screenSection.success(screenItems)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        loadDetails()
    }

    private fun onImageSectionClick(origin: FMedia.Image) {
        // The same key is given to the listener and to the picker screen, so the picker's result
        // reaches this listener.
        val PICK_IMAGE_RES = "PICK_IMAGE_RES"
        generalCiceroneHolder.router().setResultListener(PICK_IMAGE_RES) { result ->
            when (result) {
                is ImageDto -> onImagePicker(result)
            }
        }
        generalCiceroneHolder.router().navigateTo(
            Screens.pickSingleImage(PICK_IMAGE_RES),
        )
    }

    private fun onImagePicker(imageDto: ImageDto) {
        inputImageSection.setNewImage(
            FMedia.Image.Local(imageDto.uri, imageDto.name, imageDto.width, imageDto.height),
        )
        // Picking an image does not pass through the text items' onValueChanged, so validation is
        // run here by hand.
        silentValidate()
    }

    override fun onActionClick() {
        super.onActionClick()
        // If any of the four inputs fails validation, the method returns before any coroutine
        // starts.
        if (!validateFields(inputItems)) {
            return
        }
        saveData()
    }

    private fun saveData() {
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            // The image starts as null and is filled in per branch. Id -1 is sent only when no
            // zone id was set.
            val zone = ZoneResponse(
                id = zoneIdArg ?: -1,
                name = nameItem.validatedValue as String,
                shortDescription = shortDescriptionItem.validatedValue as String,
                longDescription = longDescriptionItem.validatedValue as String,
                areaPolygon = "",
                image = null,
            )

            if (zoneIdArg != null) {
                // при редактировании изображение должно быть уже загружено на сервер
                val serverMedia = (inputImageSection.validatedValue as? FMedia.Image.Server)?.media
                    ?: error("Ошибка получения изображения")

                zoneRepository.updateZone(
                    zoneId = zoneIdArg!!,
                    zone = zone.copy(
                        image = serverMedia,
                    ),
                )

                localCiceroneHolder.route().exit()
            } else {
                // In create mode the section must hold a Local image. getOrThrow passes a failed
                // repository result to the same handler.
                val media = inputImageSection.validatedValue as? FMedia.Image.Local
                    ?: error("Ошибка получения изображения")

                // replaceScreen swaps out the form screen instead of stacking on it, so going back
                // from the routes does not return to this form.
                val storedZone = zoneRepository.createZone(
                    zone,
                    image = media,
                ).getOrThrow()

                // переходим к маршрутам созданной зоны
                localCiceroneHolder.route().replaceScreen(Screens.zoneRoutes(storedZone.id))
            }
        }
    }
}
