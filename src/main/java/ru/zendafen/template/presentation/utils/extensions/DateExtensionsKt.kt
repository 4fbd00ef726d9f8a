/*
 * Gives the current local date-time with fractions of a second dropped.
 */
package ru.zendafen.template.presentation.utils.extensions

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

fun nowSeconds(): LocalDateTime = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
