/*
 * Pairs a drawable resource ID with a string resource ID, compared by value as a data class.
 */
package ru.renretro.cai.trails.presentation.popup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PopUpItem(
    @DrawableRes val icon: Int,
    @StringRes val text: Int
)
