/*
 * Loads the saved route picked in a bottom sheet into the fragment's view model.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import ru.renretro.cai.trails.domain.models.SavedRoute
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener

internal class LocationTestRouteLoadListener(
    private val savedRoutes: List<SavedRoute>,
    private val fragment: LocationTestFragment,
) : BottomSheetChoiceListener {
    override fun onChoice(choice: BottomSheetChoiceItem) {
        // The choice id is used as a list index, so an out-of-range id gives null and nothing
        // loads.
        savedRoutes.getOrNull(choice.id)?.let { route ->
            fragment.vm.loadRoute(route)
        }
    }
}
