package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.data.api.v2.dto.UserDto
import ru.renretro.cai.trails.data.models.ServMedia
import ru.renretro.cai.trails.data.models.UserResponse

fun UserDto.toUserResponse(): UserResponse {
    val avatarMedia = avatarUrl.toAbsoluteUrl()?.let { url ->
        extractMediaUuid(url)?.let { uuid ->
            ServMedia(
                type = "avatar",
                uuid = uuid,
                mediaType = "jpg",
                origUrl = url,
                thumbUrl = url,
                orientation = null
            )
        }
    }

    return UserResponse(
        id = id,
        phone = phone,
        telegram = "",
        avatar = avatarMedia,
        username = name,
        admin = isAdmin,
        weight = weight,
        height = height,
        age = age,
        restingHeartRate = restingHeartRate
    )
}
