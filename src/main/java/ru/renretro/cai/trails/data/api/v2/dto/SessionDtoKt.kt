@file:JvmName("SessionDtoKt")

package ru.renretro.cai.trails.data.api.v2.dto

/** Является ли сессия свободной прогулкой (free-walk). */
val SessionDto.isFreeWalk: Boolean
    get() = kind == SessionKind.FREE_WALK
