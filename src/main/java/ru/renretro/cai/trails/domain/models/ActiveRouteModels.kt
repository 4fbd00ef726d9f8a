/*
 * Maps each SegmentStatus to a Russian label, a color resource and an icon. Each when has no else
 * branch, so adding a status stops compilation until all three mappings handle it.
 */
package ru.renretro.cai.trails.domain.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.renretro.cai.trails.R

fun SegmentStatus.toReadableText(): String {
    return when (this) {
        SegmentStatus.PLANNED -> "Запланирован"
        SegmentStatus.IN_PROGRESS -> "В процессе"
        SegmentStatus.COMPLETED -> "Завершен"
    }
}

@ColorRes
fun SegmentStatus.getStatusColor(): Int =
    when (this) {
        // Only this case uses a platform color; the others use app resources.
        SegmentStatus.PLANNED -> android.R.color.darker_gray
        SegmentStatus.IN_PROGRESS -> R.color.warning_orange
        SegmentStatus.COMPLETED -> R.color.success_green
    }

@DrawableRes
fun SegmentStatus.getStatusIcon(): Int =
    when (this) {
        SegmentStatus.PLANNED -> R.drawable.ic_time
        SegmentStatus.IN_PROGRESS -> R.drawable.ic_pulse
        SegmentStatus.COMPLETED -> R.drawable.ic_check
    }
