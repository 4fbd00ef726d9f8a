package ru.zendafen.template.presentation.utils.resources

import android.content.Context
import androidx.annotation.StringRes

/**
 * The app's resources for view models, which hold no Context of their own.
 */
class AppResources(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)
}
