/*
 * Five states a permission can be in, with denial split into two distinct cases.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

enum class PermissionState {
    UNKNOWN,
    REQUESTING,
    GRANTED,
    DENIED_CAN_REQUEST,
    DENIED_NEED_SETTINGS,
}
