/*
 * Maps both the list-level zone DTO and the detail DTO to one ZoneResponse, building the image
 * ServMedia the same way in each and turning a null long description or polygon into an empty
 * value.
 */
package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDto
import ru.renretro.cai.trails.data.models.ServMedia
import ru.renretro.cai.trails.data.models.ZoneResponse

fun ZoneDto.toZoneResponse(): ZoneResponse {
    // Image is null unless the URL resolves and yields a UUID; the one URL fills both download and
    // medium slots.
    val imageMedia = imageUrl.toAbsoluteUrl()?.let { url ->
        url.extractMediaUuid()?.let { uuid ->
            ServMedia(
                name = "zone_image",
                uuid = uuid,
                extension = "jpg",
                downloadUrl = url,
                mediumUrl = url,
                lowUrl = null
            )
        }
    }

    return ZoneResponse(
        id = id,
        name = name,
        shortDescription = shortDescription,
        longDescription = longDescription.orEmpty(),
        areaPolygon = areaPolygon.orEmpty(),
        image = imageMedia
    )
}

/**
 * Same output as the ZoneDto overload, so any change to the image or defaults has to be made in
 * both.
 */
fun ZoneDetailDto.toZoneResponse(): ZoneResponse {
    val imageMedia = imageUrl.toAbsoluteUrl()?.let { url ->
        url.extractMediaUuid()?.let { uuid ->
            ServMedia(
                name = "zone_image",
                uuid = uuid,
                extension = "jpg",
                downloadUrl = url,
                mediumUrl = url,
                lowUrl = null
            )
        }
    }

    return ZoneResponse(
        id = id,
        name = name,
        shortDescription = shortDescription,
        longDescription = longDescription.orEmpty(),
        areaPolygon = areaPolygon.orEmpty(),
        image = imageMedia
    )
}
