/*
 * Maps each log category to its storage directory name and list title, and parses a category back
 * from a bundle string.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs

enum class DevLogCategory {
    WALK,
    HR;

    fun dirName(): String = when (this) {
        WALK -> "dev_walk_logs"
        HR -> "dev_hr_logs"
    }

    fun listTitle(): String = when (this) {
        WALK -> "Записи GPS (dev)"
        HR -> "Записи пульса (dev)"
    }

    companion object {
        const val ARG_KEY = "dev_log_category"

        fun fromBundleArg(raw: String?): DevLogCategory {
            if (raw.isNullOrBlank()) return WALK
            // valueOf needs the exact constant name, so "hr" or any unknown text falls back to
            // WALK instead of throwing.
            return runCatching { valueOf(raw) }.getOrDefault(WALK)
        }
    }
}
