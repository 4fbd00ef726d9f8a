package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDto
import ru.renretro.cai.trails.data.models.ServMedia
import ru.renretro.cai.trails.data.models.ZoneResponse

fun ZoneDto.toZoneResponse(): ZoneResponse {
    val imageMedia = imageUrl.toAbsoluteUrl()?.let { url ->
        extractMediaUuid(url)?.let { uuid ->
            ServMedia(
                type = "zone_image",
                uuid = uuid,
                mediaType = "jpg",
                origUrl = url,
                thumbUrl = url,
                orientation = null
            )
        }
    }

    return ZoneResponse(
        id = id,
        name = name,
        shortDescription = shortDescription,
        description = longDescription.orEmpty(),
        areaPolygon = areaPolygon.orEmpty(),
        picture = imageMedia
    )
}

fun ZoneDetailDto.toZoneResponse(): ZoneResponse {
    val imageMedia = imageUrl.toAbsoluteUrl()?.let { url ->
        extractMediaUuid(url)?.let { uuid ->
            ServMedia(
                type = "zone_image",
                uuid = uuid,
                mediaType = "jpg",
                origUrl = url,
                thumbUrl = url,
                orientation = null
            )
        }
    }

    return ZoneResponse(
        id = id,
        name = name,
        shortDescription = shortDescription,
        description = longDescription.orEmpty(),
        areaPolygon = areaPolygon.orEmpty(),
        picture = imageMedia
    )
}
