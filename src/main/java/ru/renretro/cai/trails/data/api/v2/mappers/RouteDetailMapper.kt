/*
 * Converts a route detail DTO into the app's RouteDetailsResponse. The image is made absolute and
 * kept only when a media id can be extracted. Each DTO difficulty is mapped onto the model enum,
 * and a null long description becomes empty.
 */
package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteDifficulty
import ru.renretro.cai.trails.data.models.RouteDetailsResponse
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.data.models.ServMedia

fun RouteDetailDto.toRouteDetailsResponse(): RouteDetailsResponse {
    val absUrl = imageUrl.toAbsoluteUrl()
    val image = absUrl?.let { url ->
        url.extractMediaUuid()?.let { uuid ->
            ServMedia(
                "route_image",
                uuid,
                "jpg",
                url,
                url,
                null,
            )
        }
    }

    // This when is exhaustive, so adding a DTO difficulty value stops compilation until the value
    // is mapped here.
    val oldDifficulty = when (difficulty) {
        RouteDifficulty.EASY -> ru.renretro.cai.trails.data.models.RouteDifficulty.EASY
        RouteDifficulty.MEDIUM -> ru.renretro.cai.trails.data.models.RouteDifficulty.MEDIUM
        RouteDifficulty.HARD -> ru.renretro.cai.trails.data.models.RouteDifficulty.HARD
        RouteDifficulty.PRO -> ru.renretro.cai.trails.data.models.RouteDifficulty.PRO
    }

    val route = RouteResponse(
        id = id,
        zoneId = zoneId,
        name = name,
        shortDescription = shortDescription,
        longDescription = longDescription.orEmpty(),
        image = image,
        difficulty = oldDifficulty,
        length = length,
    )

    // Segments are always empty, because nothing from the DTO fills them.
    val segments = emptyList<SegmentResponse>()

    return RouteDetailsResponse(route, segments)
}
