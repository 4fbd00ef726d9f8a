/*
 * Maps each media type to the drawable resource shown as its icon.
 */
package ru.renretro.cai.trails.domain.models.sys

import ru.renretro.cai.trails.R

val MediaType.icon: Int
    get() = when (this) {
        MediaType.IMAGE -> R.drawable.ic_photo
        MediaType.VIDEO -> R.drawable.ic_video
    }
