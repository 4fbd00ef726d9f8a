/*
 * Pairs an SDK command's id with the label shown on its button.
 */
package ru.zendafen.healthring.device

data class SdkCommandDescriptor(
    val id: String,
    val buttonLabel: String,
)
