package ru.renretro.cai.trails.presentation.screens.zones.routes.details

import com.xwray.groupie.Section
import ru.zendafen.template.presentation.groups.standart.ButtonItem
import ru.zendafen.template.presentation.groups.standart.TextH3Item

/**
 * A titled list of buttons, one per action, in the given order. The only caller passes no
 * [showActionTag], and nothing here reads it.
 */
class ActionsSection(
    title: String,
    showActionTag: String?,
    actions: List<AppAction>,
) : Section() {
    init {
        add(TextH3Item(title))
        actions.forEach { add(ButtonItem(it.title, it.onClick)) }
    }
}
