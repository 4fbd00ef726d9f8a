/*
 * Converts a route preview into a RouteResponse for the supplied zone id, with an empty long
 * description. It repeats the route detail mapping's image and difficulty logic. An image exists
 * only when the URL is non-blank and yields a media id, and each difficulty value is mapped to its
 * model counterpart.
 */
package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.data.api.v2.dto.RouteDifficulty
import ru.renretro.cai.trails.data.api.v2.dto.RoutePreviewDto
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.models.ServMedia

fun RoutePreviewDto.toRouteResponse(zoneId: Long): RouteResponse {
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

    // Keep this mapping in step with toRouteDetailsResponse, since both must cover every DTO
    // value.
    val oldDifficulty = when (difficulty) {
        RouteDifficulty.EASY -> ru.renretro.cai.trails.data.models.RouteDifficulty.EASY
        RouteDifficulty.MEDIUM -> ru.renretro.cai.trails.data.models.RouteDifficulty.MEDIUM
        RouteDifficulty.HARD -> ru.renretro.cai.trails.data.models.RouteDifficulty.HARD
        RouteDifficulty.PRO -> ru.renretro.cai.trails.data.models.RouteDifficulty.PRO
    }
    return RouteResponse(
        id = id,
        zoneId = zoneId,
        name = name,
        shortDescription = shortDescription,
        longDescription = "",
        image = image,
        difficulty = oldDifficulty,
        length = length,
    )
}
