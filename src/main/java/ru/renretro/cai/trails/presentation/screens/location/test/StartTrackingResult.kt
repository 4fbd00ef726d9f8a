package ru.renretro.cai.trails.presentation.screens.location.test

/**
 * Outcome of a request to start tracking or the walk file log, from the location permission state.
 */
sealed class StartTrackingResult {
    object Success : StartTrackingResult()
    object AttemptToRequest : StartTrackingResult()
    object FailedByPermission : StartTrackingResult()
    object FailedByUnknownReason : StartTrackingResult()
}
