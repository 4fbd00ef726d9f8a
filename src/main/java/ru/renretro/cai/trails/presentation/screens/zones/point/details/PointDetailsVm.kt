/*
 * Backs the control point details screen by loading one point, splitting its content into themes
 * and rendering the active theme as a list of items. initZoneId checks both ids and then calls
 * loadRouteDetails, which fetches the point, caches it in loadedPoint, resolves themes and picks
 * activeThemeKey before calling renderPointContent. Switching a theme chip only changes
 * activeThemeKey and re-renders from the cached point without a new request. onRefresh repeats the
 * fetch, which resets the active theme.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details

import android.util.Log
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointThemeDto
import ru.renretro.cai.trails.data.api.v2.mappers.cleanGuestBody
import ru.renretro.cai.trails.data.api.v2.mappers.mediaFromUrl
import ru.renretro.cai.trails.data.api.v2.mappers.resolvedThemes
import ru.renretro.cai.trails.data.api.v2.mappers.toControlPointResponse
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2
import ru.renretro.cai.trails.presentation.groups.PointThemeChipsItem
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.groups.blocks.ImageBlock
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo
import ru.zendafen.template.presentation.groups.standart.ImageRow3Item
import ru.zendafen.template.presentation.groups.standart.TextH4Item
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

class PointDetailsVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val pointRepositoryV2: ControlPointRepositoryV2,
    private val authManager: AuthManager
) : BaseGroupieViewModel(), IPointDetailsVm {

    private var zoneIdArg: Long? = null
    private var pointIdArg: Long? = null
    /**
     * Cached so that theme switches can rebuild the list without another request.
     */
    private var loadedPoint: ControlPointDetailDto? = null
    private var themes: List<ControlPointThemeDto> = emptyList()
    /**
     * Holds the literal "general" until a load picks a real key from themes.
     */
    private var activeThemeKey: String = "general"

    private var currentUser: UserResponse? = null

    init {
        // While the view model lives, any non-authorized state sets currentUser to null. Errors in
        // the flow go to snackBarErrorHandler.
        viewModelScope.launch(snackBarErrorHandler) {
            authManager.currentUserFlow.collectLatest { state ->
                currentUser = (state as? UserState.Authorized)?.user
            }
        }
    }

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    /**
     * zoneId is checked before pointId. Each must be positive, or the screen shows an error
     * snackbar and exits without loading.
     */
    override fun initZoneId(zoneId: Long, pointId: Long) {
        if (zoneId <= 0) {
            genHolder.snackError("Неправильный id места")
            localHolder.route().exit()
            return
        }
        zoneIdArg = zoneId
        if (pointId > 0) {
            pointIdArg = pointId
        } else {
            genHolder.snackError("Неправильный id маршрута")
            localHolder.route().exit()
            return
        }
        loadRouteDetails()
    }

    private fun loadRouteDetails() {
        // Does nothing if no valid point id has been set yet, for example on a refresh before
        // initZoneId.
        val pointId = pointIdArg ?: return
        screenItems.clear()
        screenSection.loading(true)
        viewModelScope.launch(snackBarErrorHandler) {
            titleFlow.emit("Загрузка")
            // fold turns any failure into null, so the cause is dropped and the screen exits with
            // a generic error.
            val pointDetail = pointRepositoryV2.getControlPointById(pointId)
                .fold(onSuccess = { it }, onFailure = { null })
            if (pointDetail == null) {
                genHolder.snackError("Ошибка загрузки, обратитесь к администратору")
                localHolder.route().exit()
                return@launch
            }
            loadedPoint = pointDetail

            themes = pointDetail.resolvedThemes()
            // Prefers "general", then the first theme, then the literal. Keys [history, general]
            // give general, [history, nature] give history, and an empty list keeps "general".
            activeThemeKey = themes.find { it.key == "general" }?.key
                ?: themes.firstOrNull()?.key
                    ?: "general"
            titleFlow.emit(pointDetail.name)
            menuIdFlow.emit(R.menu.menu_empty)

            renderPointContent()
        }
    }


    private fun renderPointContent() {
        // Does nothing until a load has stored a point.
        val pointDto = loadedPoint ?: return
        val point = pointDto.toControlPointResponse()
        // Falls back to the first theme if the key matches none, and is null when there are no
        // themes.
        val activeTheme = themes.find { it.key == activeThemeKey } ?: themes.firstOrNull()
        // The general theme falls back to the point's own image and descriptions
        val coverUrl = activeTheme?.coverImageUrl
            ?: if (activeTheme?.key == "general") pointDto.imageUrl else null
        // The order is the theme cover, then the point image URL (general theme only), then
        // point.image when mediaFromUrl yields null.
        val coverMedia = mediaFromUrl(coverUrl) ?: point.image

        var body = cleanGuestBody(activeTheme?.body)
        // This also applies when there is no theme but the key is still "general". Long
        // description is used before short.
        if (body == null && (activeTheme?.key ?: activeThemeKey) == "general") {
            body = cleanGuestBody(point.longDescription) ?: cleanGuestBody(point.shortDescription)
        }
        val gallery = activeTheme?.galleryImageUrls.orEmpty().filter { it.isNotBlank() }

        screenItems.clear()
        // Chips appear only when there is something to switch between. A click rebuilds the whole
        // list from the cached point.
        if (themes.size > 1) {
            screenItems.add(PointThemeChipsItem(themes, activeThemeKey) { key ->
                activeThemeKey = key
                renderPointContent()
            })
        }
        screenItems.add(ImageBlock(ImageShowInfo(image = coverMedia?.toFMedia(), onClickListener = {})))
        if (point.rating != null) {
            screenItems.add(TextParagraphItem(text = "Рейтинг ${point.rating}"))
        }
        // The location is parsed only on click and must be "lat;lon". "55.75; 37.61" gives lat
        // 55.75 and lon 37.61. A missing part or a non-number throws, is caught, and shows a
        // snackbar instead of navigating.
        screenItems.add(TextH4Item(text = "Координаты ${point.location}", onClick = {
            val mapLocation = try {
                val latitude = point.location.split(";")[0].trim().toDouble()
                val longitude = point.location.split(";")[1].trim().toDouble()
                MapLocation(lat = latitude, lon = longitude)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (mapLocation != null) {
                localHolder.route().navigateTo(Screens.mapLocationShow(mapLocationFrom = mapLocation))
            } else {
                genHolder.snackError("Ошибка получения координат точки")
            }
        }))
        // A null or blank body gets a placeholder paragraph.
        if (!body.isNullOrBlank()) {
            screenItems.add(TextParagraphItem(text = body))
        } else {
            screenItems.add(TextParagraphItem(text = "Описание пока не заполнено"))
        }

        // Seven URLs give rows of 3, 3 and 1, and empty slots in the last row are null.
        gallery.chunked(3).forEach { row ->
            screenItems.add(ImageRow3Item(
                imageInfo1 = row.getOrNull(0)?.imageShowInfo(),
                imageInfo2 = row.getOrNull(1)?.imageShowInfo(),
                imageInfo3 = row.getOrNull(2)?.imageShowInfo(),
            ))
        }
        screenSection.success(screenItems)
    }

    /**
     * Gallery images have an empty click handler.
     */
    private fun String.imageShowInfo(): ImageShowInfo =
        ImageShowInfo(image = mediaFromUrl(this)?.toFMedia(), onClickListener = {})

    override fun onRefresh() {
        super.onRefresh()
        // Reloading re-runs theme selection, so a chosen non-default theme is lost.
        loadRouteDetails()
    }

    override fun onMenuItemClicked(itemId: Int) {
        // Only logs, then leaves handling to the base class.
        Log.d("APP_TAG", "onMenuItemClicked: ")
        super.onMenuItemClicked(itemId)
    }
}
