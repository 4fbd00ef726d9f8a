/*
 * Converts a control point preview into a ControlPointResponse for the given zone, with an empty
 * long description. The image is built inline the same way mediaFromUrl builds it, so it is null
 * when the URL is blank or yields no media id.
 */
package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.ServMedia

fun ControlPointPreviewDto.toControlPointResponse(zoneId: Long): ControlPointResponse {
    val absUrl = imageUrl.toAbsoluteUrl()
    val image = absUrl?.let { url ->
        url.extractMediaUuid()?.let { uuid ->
            ServMedia(
                "control_point_image",
                uuid,
                "jpg",
                url,
                url,
                null,
            )
        }
    }
    return ControlPointResponse(
        id = id,
        zoneId = zoneId,
        name = name,
        shortDescription = shortDescription,
        longDescription = "",
        location = location,
        image = image,
        rating = rating,
    )
}
