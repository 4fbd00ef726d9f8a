/*
 * A view model for a form that creates or edits a trail segment inside a zone. The input items are
 * built once and placed on screen in init. initArgs must run first, because loading, saving, point
 * picking and deleting all return early without a zone id. Point, difficulty, image and route
 * selectors open choosers or picker screens and write the results back into their items, each
 * followed by silentValidate. The action button validates every input and then creates or updates
 * depending on whether a segment id was given, while the delete menu asks for confirmation before
 * it removes the segment and navigates back.
 */
package ru.renretro.cai.trails.presentation.screens.zones.segments.edit

import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.SegmentDifficulty
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.domain.models.map.MapPolyline
import ru.renretro.cai.trails.domain.repos.ControlPointRepository
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.SegmentRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.renretro.cai.trails.presentation.screens.map.route.MapRouteData
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.groups.input.InputCustomSection
import ru.zendafen.template.presentation.groups.input.InputIntegerItem
import ru.zendafen.template.presentation.groups.input.InputSelectorItem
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

class SegmentEditDetailsVm @Inject constructor(
	private val localCiceroneHolder: LocalCiceroneHolder,
	private val generalCiceroneHolder: GeneralCiceroneHolder,
	override val appResources: AppResources,
	private val zoneRepository: ZoneRepository,
	private val routeRepository: RouteRepository,
	private val pointRepository: ControlPointRepository,
	private val segmentRepository: SegmentRepository,
) : BaseGroupieWithActionVm(), ISegmentEditDetailsVm {

	/**
	 * Both ids stay null until initArgs runs; a null segment id means the form is in create mode.
	 */
	private var segmentIdArg: Long? = null
	private var zoneIdArg: Long? = null

	/**
	 * Every text and integer input re-runs silentValidate on each change, so validation state
	 * follows typing without waiting for the action button.
	 */
	private val nameItem = InputStringItem(
		"",
		"",
		false,
		title = "Название",
		onValueChanged = { silentValidate() }
	)

	private val inputImageSection = InputImageSection(
		"Выберите изображение",
		FMedia.Image.None,
		FMedia.Image.None,
		false,
		::onImageSectionClick,
	)

	/**
	 * Start and end selectors share one chooser, and each end's chooser hides the point already
	 * picked for the other end.
	 */
	private val inputStartPointItem = InputSelectorItem<ControlPointResponse>(
		null,
		null,
		false,
		title = "Начальная точка",
		toString = { it?.name.orEmpty() },
		onClick = { onPointSelectClick(PointType.START) },
	)

	private val inputEndPointItem = InputSelectorItem<ControlPointResponse>(
		null,
		null,
		false,
		title = "Конечная точка",
		toString = { it?.name.orEmpty() },
		onClick = { onPointSelectClick(PointType.END) },
	)

	/**
	 * The body shows the route's point count, so a polyline with 3 points reads "3" and a null
	 * route reads 0; tapping the text or the section both open route editing.
	 */
	private val inputRouteItem = InputCustomSection<MapPolyline?>(
		"Маршрут",
		null,
		null,
		true,
		{
			TextParagraphItem(
				text = "Промежуточных точек ${it?.points?.size ?: 0}",
				onClick = { onRouteEditClick() },
			)
		},
		{ onRouteEditClick() },
	)

	private val inputCaloriesItem = InputIntegerItem(
		0,
		0,
		false,
		title = "Каллории",
		onValueChange = { silentValidate() },
	)

	private val inputLengthItem = InputIntegerItem(
		0,
		0,
		false,
		title = "Длина в метрах",
		onValueChange = { silentValidate() },
	)

	private val inputDifficultyItem = InputSelectorItem<SegmentDifficulty>(
		null,
		null,
		false,
		title = "Сложность",
		toString = { it?.name ?: "" },
		onClick = ::onDifficultySelectClick,
	)

	private val inputPulseMinItem = InputIntegerItem(
		0,
		0,
		false,
		title = "Пульс мин",
		onValueChange = { silentValidate() },
	)

	private val inputPulseMaxItem = InputIntegerItem(
		0,
		0,
		false,
		title = "Пульс макс",
		onValueChange = { silentValidate() },
	)

	private val inputTimeMinItem = InputIntegerItem(
		0,
		0,
		false,
		title = "Время мин",
		onValueChange = { silentValidate() },
	)

	private val inputTimeMaxItem = InputIntegerItem(
		0,
		0,
		false,
		title = "Время макс",
		onValueChange = { silentValidate() },
	)

	/**
	 * This order sets the on-screen order, and the same list is passed to validateFields when
	 * saving.
	 */
	override val inputItems: List<Group> = listOf(
		nameItem,
		inputImageSection,
		inputStartPointItem,
		inputEndPointItem,
		inputRouteItem,
		inputCaloriesItem,
		inputLengthItem,
		inputDifficultyItem,
		inputPulseMinItem,
		inputPulseMaxItem,
		inputTimeMinItem,
		inputTimeMaxItem,
	)

	init {
		// Items go on screen before any data arrives, and the delete menu is shown in both create
		// and edit mode.
		screenItems.replaceAll(inputItems)
		viewModelScope.launch { menuIdFlow.emit(R.menu.menu_delete) }
	}

	override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder

	override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

	override fun initArgs(zoneId: Long, segmentId: Long?) {
		// Non-positive ids are treated as absent, so segmentId 0 becomes null and opens create
		// mode, and zoneId 0 makes later zone-dependent calls do nothing.
		zoneIdArg = zoneId.takeIf { it > 0 }
		segmentIdArg = segmentId?.takeIf { it > 0 }
		if (segmentIdArg == null) {
			// Create mode has nothing to fetch, so the empty form is marked loaded at once.
			screenSection.success(screenItems)
			viewModelScope.launch {
				titleFlow.emit("Добавить сегмент")
				actionNameFlow.emit(appResources.getString(R.string.create))
			}
		} else {
			loadDetails()
		}
	}

	/**
	 * Fills every input from the server copy of the segment, and returns silently if either id is
	 * missing.
	 */
	private fun loadDetails() {
		val zoneId = zoneIdArg ?: return
		val segmentId = segmentIdArg ?: return
		screenSection.loading(true)
		// getOrThrow turns a failed fetch into an exception for backErrorHandler, so no fields are
		// filled when loading fails.
		viewModelScope.launch(backErrorHandler) {
			actionNameFlow.emit(appResources.getString(R.string.save))
			titleFlow.emit("Загрузка")
			val fullSegment = segmentRepository.getSegmentById(
				zoneId = zoneId,
				segmentId = segmentId,
			).getOrThrow()
			val segment = fullSegment.segment
			titleFlow.emit(segment.name)

			// Each field gets the same server value as both original and current value, then
			// notifyChanged redraws it; the same pattern repeats for the fields below.
			nameItem.originalValue = segment.name
			nameItem.value = segment.name
			nameItem.notifyChanged()

			// The image is only replaced when the segment has one; otherwise the section keeps its
			// current image.
			segment.image?.let {
				inputImageSection.setNewImage(it.toFMedia() as FMedia.Image)
			}

			inputStartPointItem.originalValue = fullSegment.startPoint
			inputStartPointItem.value = fullSegment.startPoint
			inputStartPointItem.notifyChanged()

			inputEndPointItem.originalValue = fullSegment.endPoint
			inputEndPointItem.value = fullSegment.endPoint
			inputEndPointItem.notifyChanged()

			inputRouteItem.originalValue = segment.mapPolyline
			// The route uses setNewValue instead of value plus notifyChanged.
			inputRouteItem.setNewValue(segment.mapPolyline)

			inputCaloriesItem.originalValue = segment.calories
			inputCaloriesItem.value = segment.calories
			inputCaloriesItem.notifyChanged()

			inputLengthItem.originalValue = segment.length
			inputLengthItem.value = segment.length
			inputLengthItem.notifyChanged()

			inputDifficultyItem.originalValue = segment.difficulty
			inputDifficultyItem.value = segment.difficulty
			inputDifficultyItem.notifyChanged()

			inputPulseMinItem.originalValue = segment.pulseMin
			inputPulseMinItem.value = segment.pulseMin
			inputPulseMinItem.notifyChanged()

			inputPulseMaxItem.originalValue = segment.pulseMax
			inputPulseMaxItem.value = segment.pulseMax
			inputPulseMaxItem.notifyChanged()

			inputTimeMinItem.originalValue = segment.timeMin
			inputTimeMinItem.value = segment.timeMin
			inputTimeMinItem.notifyChanged()

			inputTimeMaxItem.originalValue = segment.timeMax
			inputTimeMaxItem.value = segment.timeMax
			inputTimeMaxItem.notifyChanged()

			// The form is shown only after all fields are filled, then validated once against the
			// loaded values.
			screenSection.success(screenItems)
			silentValidate()
		}
	}

	/**
	 * In create mode loadDetails returns early, so refresh leaves typed input untouched.
	 */
	override fun onRefresh() {
		super.onRefresh()
		loadDetails()
	}

	private fun onImageSectionClick(image: FMedia.Image) {
		val key = "PICK_IMAGE_RES"
		// The listener is registered under the key before navigation so the picker's result
		// reaches onImagePicker; results that are not ImageDto are ignored.
		generalCiceroneHolder.router().setResultListener(key) { result ->
			if (result is ImageDto) onImagePicker(result)
		}
		generalCiceroneHolder.router().navigateTo(Screens.pickSingleImage(key))
	}

	/**
	 * Wraps the picked file as a local image, which saveData later sends as the new upload.
	 */
	private fun onImagePicker(imageDto: ImageDto) {
		inputImageSection.setNewImage(FMedia.Image.Local(
			uri = imageDto.uri,
			name = imageDto.name,
			width = imageDto.width,
			height = imageDto.height,
		))
		silentValidate()
	}

	/**
	 * Tells the shared point chooser which selector it is filling.
	 */
	enum class PointType {
		START,
		END,
	}

	/**
	 * Loads the zone's control points and shows them as a single-choice sheet. For example, if the
	 * end is point 7, the start chooser lists every point except 7.
	 */
	private fun onPointSelectClick(type: PointType) {
		val zoneId = zoneIdArg ?: return
		viewModelScope.launch(snackBarErrorHandler) {
			val notThisPoint = when (type) {
				PointType.START -> inputEndPointItem.value
				PointType.END -> inputStartPointItem.value
			}
			inputEndPointItem.value
			val allPointsInZone = pointRepository.getAllControlPointsByZoneId(zoneId).getOrThrow().filter {
				// When the opposite end is still empty, nothing is filtered out.
				!(notThisPoint != null && it.id == notThisPoint.id)
			}
			val choicesList = allPointsInZone.map {
				// Choice ids are point ids narrowed to Int, and the listener maps them back with
				// toLong to find the point.
				BottomSheetChoiceItem(
					id = it.id.toInt(),
					iconId = R.drawable.ic_map_pin,
					iconTintColorId = null,
					name = it.name,
					nameColor = R.color.colorTextPrimary,
					isSelected = (it.id == (if (type == PointType.START) inputStartPointItem.value else inputEndPointItem.value)?.id),
				)
			}
			val listener = object : BottomSheetChoiceListener {
				override fun onChoice(choice: BottomSheetChoiceItem) {
					val point = allPointsInZone.find { it.id == choice.id.toLong() }
					// checkNotNull throws IllegalStateException if the chosen id matches no loaded
					// point.
					checkNotNull(point) { "Ошибка выбора точки" }
					onPointPicked(type, point)
				}
			}
			generalCiceroneHolder.router().navigateTo(
				ShowChooserDialogAction(
					title = "Выберите точку",
					type = BottomSheetChoiceType.SINGLE,
					listener = listener,
					subTitle = null,
					onDismiss = null,
					choices = choicesList,
				)
			)
		}
	}

	/**
	 * Changes only the current value, so originalValue keeps the loaded point.
	 */
	internal fun onPointPicked(type: PointType, newPoint: ControlPointResponse) {
		val itemToUpdate = when (type) {
			PointType.START -> inputStartPointItem
			PointType.END -> inputEndPointItem
		}

		itemToUpdate.value = newPoint
		itemToUpdate.notifyChanged()
		silentValidate()
	}

	internal fun onDifficultySelectClick() {
		val allDifficulty = SegmentDifficulty.entries
		// Each choice id is the enum entry's index, so the listener maps it straight back through
		// entries; the current selection is matched by name.
		val choices = allDifficulty.mapIndexed { index, newDifficulty ->
			BottomSheetChoiceItem(
				id = index,
				iconId = null,
				iconTintColorId = null,
				name = newDifficulty.name,
				nameColor = R.color.colorTextPrimary,
				isSelected = newDifficulty.name == inputDifficultyItem.value?.name,
			)
		}
		val listener = object : BottomSheetChoiceListener {
			override fun onChoice(choice: BottomSheetChoiceItem) {
				val selectedCompetitionType = allDifficulty[choice.id]
				onDifficultySelected(selectedCompetitionType)
			}
		}
		generalCiceroneHolder.router().navigateTo(
			ShowChooserDialogAction(
				title = "Выберите сложность",
				type = BottomSheetChoiceType.SINGLE,
				listener = listener,
				subTitle = null,
				onDismiss = null,
				choices = choices,
			)
		)
	}

	internal fun onDifficultySelected(newDifficulty: SegmentDifficulty) {
		inputDifficultyItem.value = newDifficulty
		inputDifficultyItem.notifyChanged()
		silentValidate()
	}

	/**
	 * Opens the route editor with the current route, or with a straight route between the chosen
	 * start and end points if no route exists yet.
	 */
	private fun onRouteEditClick() {
		viewModelScope.launch(snackBarErrorHandler) {
			val data = inputRouteItem.getCurrentValue()?.toMapRouteData() ?: run {
				// error() throws IllegalStateException when a point has no map location, and
				// snackBarErrorHandler reports it, so the editor does not open.
				val startPoint =
					inputStartPointItem.validatedValue.mapLocation?.toGeoPoint()
						?: error("No start point")
				val endPoint =
					inputEndPointItem.validatedValue.mapLocation?.toGeoPoint()
						?: error("No end point")
				MapRouteData(
					startPoint = startPoint,
					endPoint = endPoint,
					curvePoints = emptyList(),
				)
			}
			val resultKey = "mapRoutePickKey"
			// The edited route is converted back to a MapPolyline and replaces the section value;
			// any other result type is ignored.
			localCiceroneHolder.route().setResultListener(resultKey) {
				when (it) {
					is MapRouteData -> {
						inputRouteItem.setNewValue(MapPolyline.fromMapRouteData(it))
					}
				}
			}
			localCiceroneHolder.route().navigateTo(Screens.mapRoutePick(resultKey, data))
		}
	}

	override fun onActionClick() {
		super.onActionClick()
		// Saving only starts when validateFields passes for every input.
		if (validateFields(inputItems)) {
			saveData()
		}
	}

	/**
	 * Builds a segment from the validated inputs, then updates or creates it depending on
	 * segmentIdArg, and leaves the screen on success.
	 */
	private fun saveData() {
		val zoneId = zoneIdArg ?: return
		viewModelScope.launch(snackBarErrorHandler) {
			isLoadingFlow.emit(true)
			val newStartPoint = inputStartPointItem.validatedValue
			val newEndPoint = inputEndPointItem.validatedValue
			// Without an edited route, the saved route falls back to a polyline through just the
			// start and end points.
			val newRoute = inputRouteItem.getCurrentValue()?.toLocationString()
				?: MapPolyline.fromControlPoints(listOf(newStartPoint, newEndPoint)).toLocationString()
			val draft = SegmentResponse(
				id = segmentIdArg ?: -1,
				zoneId = zoneId,
				startPointId = newStartPoint.id,
				endPointId = newEndPoint.id,
				name = nameItem.validatedValue,
				routePolyline = newRoute,
				image = null,
				calories = inputCaloriesItem.validatedValue,
				length = inputLengthItem.validatedValue,
				difficulty = inputDifficultyItem.validatedValue,
				0f,
				pulseMin = inputPulseMinItem.validatedValue,
				pulseMax = inputPulseMaxItem.validatedValue,
				timeMin = inputTimeMinItem.validatedValue,
				timeMax = inputTimeMaxItem.validatedValue,
			)
			// An update keeps an unchanged server image as the segment's media and sends a newly
			// picked local image separately as newImage.
			if (segmentIdArg != null) {
				segmentRepository.updateSegment(
					zoneId = zoneIdArg!!,
					segmentId = segmentIdArg!!,
					segment = draft.copy(
						image = (inputImageSection.validatedValue as? FMedia.Image.Server)?.media,
					),
					newImage = inputImageSection.validatedValue as? FMedia.Image.Local,
				).getOrThrow()
				localCiceroneHolder.route().exit()
			} else {
				// Creating requires a locally picked image; anything else throws and is shown by
				// snackBarErrorHandler.
				val newImage = inputImageSection.validatedValue as? FMedia.Image.Local
					?: error("Ошибка получения изображения")
				segmentRepository.createSegment(zoneId, draft, newImage).getOrThrow()
				localCiceroneHolder.route().exit()
			}
		}
	}

	/**
	 * Only the delete menu item is handled here after the base handling.
	 */
	override fun onMenuItemClicked(itemId: Int) {
		super.onMenuItemClicked(itemId)
		if (itemId == R.id.menu_action_delete) {
			onDeleteClick()
		}
	}

	/**
	 * Shows a confirmation sheet with delete (id 1) and cancel (id 0).
	 */
	private fun onDeleteClick() {
		val deleteItem = BottomSheetChoiceItem(
			id = 1,
			iconId = R.drawable.ic_delete,
			iconTintColorId = R.color.colorTextNegative,
			name = appResources.getString(R.string.delete),
			nameColor = R.color.colorTextNegative,
			isSelected = false,
		)
		val cancelItem = BottomSheetChoiceItem(
			id = 0,
			iconId = null,
			iconTintColorId = null,
			name = "Отмена",
			nameColor = R.color.colorTextPrimary,
			isSelected = false,
		)
		val choices = listOf(
			deleteItem,
			cancelItem,
		)
		val listener = object : BottomSheetChoiceListener {
			override fun onChoice(choice: BottomSheetChoiceItem) {
				// Cancel's id matches no branch, so choosing it only closes the sheet.
				when (choice.id) {
					deleteItem.id -> onDeleteConfirm()
				}
			}
		}
		generalCiceroneHolder.router().navigateTo(
			ShowChooserDialogAction(
				title = "Подтвердите удаление",
				type = BottomSheetChoiceType.SINGLE,
				listener = listener,
				subTitle = null,
				onDismiss = null,
				choices = choices,
			)
		)
	}

	/**
	 * Deletes only when both ids exist, so in create mode confirming does nothing.
	 */
	private fun onDeleteConfirm() {
		val zoneId = zoneIdArg ?: return
		val segmentId = segmentIdArg ?: return
		viewModelScope.launch(snackBarErrorHandler) {
			segmentRepository.deleteSegment(
				zoneId = zoneId,
				segmentId = segmentId,
			).getOrThrow()
			// After deleting, this navigates with backTo(null) rather than exit(), which is what
			// saveData uses.
			localCiceroneHolder.route().backTo(null)
		}
	}
}
