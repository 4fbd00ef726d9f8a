/*
 * Suspend callback for permission states where only DENIED_NEED_SETTINGS acts, making the fragment
 * show its denied dialog; other states do nothing.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

class PermissionStateCollector(
    private val fragment: LocationTestFragment
) : suspend (PermissionState) -> Unit {
    override suspend fun invoke(state: PermissionState) {
        if (state == PermissionState.DENIED_NEED_SETTINGS) {
            fragment.showPermissionDeniedDialog()
        }
    }
}
