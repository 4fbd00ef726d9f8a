package ru.renretro.cai.trails.presentation.screens.zones.details.user

import com.xwray.groupie.Section
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.mappers.mediaFromUrl
import ru.renretro.cai.trails.data.api.v2.mappers.toControlPointResponse
import ru.renretro.cai.trails.data.api.v2.mappers.toRouteResponse
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.domain.repos.ControlPointRepository
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2
import ru.zendafen.template.presentation.groups.blocks.ImageBlock
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo
import ru.zendafen.template.presentation.groups.expandable.SeeAllExpandableRowGroup
import ru.zendafen.template.presentation.groups.standart.ButtonItem
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem
import ru.zendafen.template.presentation.screens.base.groupie.ScreenGroup
import ru.zendafen.template.presentation.utils.resources.AppResources

/**
 * Fills the user zone screen from the v2 zone detail: the zone's cover and texts, its routes, its
 * places (through pointsSection, whose rows already carry the point clicks) and a button that shows
 * them all on the map. The v2 detail holds the routes and points, so the legacy repositories are
 * not read. A failed load throws to the caller's error handler.
 */
internal suspend fun loadDetailsUserV2(
    zoneId: Long,
    zoneRepositoryV2: ZoneRepositoryV2,
    screenItems: Section,
    screenSection: ScreenGroup,
    pointsSection: SeeAllExpandableRowGroup<ControlPointResponse>,
    routeRepository: RouteRepository,
    pointRepository: ControlPointRepository,
    onRouteClick: (Long) -> Unit,
    onPointClick: (Long?) -> Unit,
    onShowAll: () -> Unit,
    resources: AppResources,
) {
    val zone = zoneRepositoryV2.getZoneById(zoneId).getOrThrow()
    screenItems.add(
        ImageBlock(
            ImageShowInfo(zone.name, zone.shortDescription, mediaFromUrl(zone.imageUrl)?.toFMedia(), null)
        )
    )
    zone.longDescription?.takeIf { it.isNotBlank() }?.let { screenItems.add(TextParagraphItem(it)) }
    if (zone.routes.isNotEmpty()) {
        screenItems.add(TextH3Item(resources.getString(R.string.btn_routes)))
        zone.routes.forEach { route ->
            screenItems.add(ImageBlock(route.toRouteResponse(zoneId).toImageInfo { onRouteClick(route.id) }))
        }
    }
    pointsSection.replace(zone.controlPoints.map { it.toControlPointResponse(zoneId) })
    screenItems.add(pointsSection)
    screenItems.add(ButtonItem(resources.getString(R.string.btn_show_on_map), onShowAll))
    screenSection.success(screenItems)
}
