/*
 * Suspend action that saves the current route under the given name through the fragment's location
 * service, then reports the outcome in a snackbar.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.CoroutineScope

class RouteSaver(
    private val fragment: LocationTestFragment,
    private val name: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns without any message when no service is bound.
        val service = fragment.locationService ?: return
        service.saveRoute(name).apply {
            onSuccess {
                fragment.vm.genHolder?.snackError("Маршрут сохранен: $name")
                // Reloads the saved routes after a successful save.
                fragment.vm.loadSavedRoutes()
            }
            // On failure the exception's message is shown; it may be null.
            exceptionOrNull()?.let {
                fragment.vm.genHolder?.snackError("Ошибка сохранения маршрута: ${it.message}")
            }
        }
    }
}
