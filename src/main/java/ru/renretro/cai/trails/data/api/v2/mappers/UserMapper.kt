/*
 * Converts a user DTO into the UserResponse model, attaching an avatar ServMedia only when an
 * absolute URL and a media UUID can both be derived.
 */
package ru.renretro.cai.trails.data.api.v2.mappers

import ru.renretro.cai.trails.data.api.v2.dto.UserDto
import ru.renretro.cai.trails.data.models.ServMedia
import ru.renretro.cai.trails.data.models.UserResponse

fun UserDto.toUserResponse(): UserResponse {
    // Avatar stays null if either step yields null; otherwise one URL fills both download and
    // medium slots.
    val avatarMedia = avatarUrl.toAbsoluteUrl()?.let { url ->
        url.extractMediaUuid()?.let { uuid ->
            ServMedia(
                name = "avatar",
                uuid = uuid,
                extension = "jpg",
                downloadUrl = url,
                mediumUrl = url,
                lowUrl = null
            )
        }
    }

    return UserResponse(
        id = id,
        phone = phone,
        avatar = avatarMedia,
        name = name,
        isAdmin = isAdmin,
        weight = weight,
        height = height,
        age = age,
        restingHeartRate = restingHeartRate
    )
}
