package ru.zendafen.template.presentation.utils

import com.xwray.groupie.Group
import com.xwray.groupie.Section

/**
 * A Section whose header and children the action screens walk as one list when they validate
 * and compare their inputs.
 */
open class FameSection : Section() {
    val allGroups: List<Group> get() = listOfNotNull(header) + groups
}
