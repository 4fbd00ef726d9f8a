/*
 * Helpers that tidy doubled spaces and dots and check for text beyond them.
 */
package ru.zendafen.template.presentation.utils

const val PATTERNS_LATIN_NUMBER_SPACES ="^[a-zA-Z0-9 ]*$"
const val MAX_DESCRIPTION_LENGTH = 255

fun String.formatDoubleSpacesAndDots(): String {
    // This is one non-overlapping pass, so three spaces become two.
    return replace("  ", " ").replace("..", ".")
}

fun String.isValidatedNotEmpty(): Boolean {
    return replace(" ", "").replace(".", "").isNotEmpty()
}
