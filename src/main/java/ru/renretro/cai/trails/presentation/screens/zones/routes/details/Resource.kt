package ru.renretro.cai.trails.presentation.screens.zones.routes.details

/**
 * Outcome of one load for the route details screen: the data, or the message to show.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val message: String) : Resource<Nothing>()
}
