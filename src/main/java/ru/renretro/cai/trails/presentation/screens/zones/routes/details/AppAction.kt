package ru.renretro.cai.trails.presentation.screens.zones.routes.details

import androidx.annotation.DrawableRes

/**
 * One action offered by [ActionsSection]. [tag] tells the actions apart; [iconRes] 0 means none.
 */
data class AppAction(
    val tag: String,
    val title: String,
    @DrawableRes val iconRes: Int,
    val onClick: () -> Unit,
)
