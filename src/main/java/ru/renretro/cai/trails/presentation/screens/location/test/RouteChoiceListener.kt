/*
 * Bottom-sheet listener that treats the chosen item's id as an index into the saved route list and
 * asks the fragment's view model to load that route.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import ru.renretro.cai.trails.domain.models.SavedRoute
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener

class RouteChoiceListener(
    private val savedRoutes: List<SavedRoute>,
    private val fragment: LocationTestFragment
) : BottomSheetChoiceListener {
    override fun onChoice(choice: BottomSheetChoiceItem) {
        // Ids outside the list, such as -1 or savedRoutes.size, are dropped instead of throwing.
        if (choice.id in savedRoutes.indices) {
            fragment.vm.loadRoute(savedRoutes[choice.id])
        }
    }
}
