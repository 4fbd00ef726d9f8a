/*
 * Saves the route by name through the location service, reports the result in a snackbar, and
 * reloads the saved routes on success.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

internal suspend fun LocationTestFragment.saveRouteAndReport(name: String) {
    val service = locationService ?: return

    service.saveRoute(name).onSuccess {
        vm.genHolder?.snackError("Маршрут сохранен: $name")
        vm.loadSavedRoutes()
    }.onFailure { error ->
        vm.genHolder?.snackError("Ошибка сохранения маршрута: ${error.message}")
    }
}
