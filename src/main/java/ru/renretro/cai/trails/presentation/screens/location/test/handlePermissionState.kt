/*
 * Shows the permission-denied dialog only for DENIED_NEED_SETTINGS and ignores every other state.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

internal fun LocationTestFragment.handlePermissionState(state: PermissionState) {
    when (state) {
        PermissionState.DENIED_NEED_SETTINGS -> showPermissionDeniedDialog()
        else -> Unit
    }
}
