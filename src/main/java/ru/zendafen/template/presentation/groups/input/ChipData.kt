/*
 * Holds a chip's title, checkable flag and an arbitrary payload.
 */
package ru.zendafen.template.presentation.groups.input

data class ChipData<P>(
    val payload:P,
    val title: String,
    val isCheckable: Boolean,
)
