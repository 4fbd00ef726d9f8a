/*
 * A Groupie Section that holds at most one child at a time: the loading item, the remembered main
 * content or an error item. Every state change clears the section first, so states replace each
 * other. Only success sets mainGroup; loading(false) and hideError restore it, and leave the
 * section empty if it was never set. Construction shows the loading item.
 */
package ru.zendafen.template.presentation.screens.base.groupie

import android.util.Log
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.groups.LoadingItem
import ru.zendafen.template.presentation.groups.error.ErrorCardFullScreenItem
import ru.zendafen.template.presentation.groups.error.ErrorWithActionItem

/**
 * As a data class, equals and hashCode depend only on loadingGroup, not on what is shown.
 */
data class ScreenGroup(
    val loadingGroup: Group = LoadingItem()
) : Section() {

    init {
        Log.d("APP_TAG", "ScreenGroup: init")
        loading(true)
    }

    /**
     * Its initializer runs after init, which is safe because loading(true) never reads it.
     */
    var mainGroup: Group? = null

    fun loading(isLoading: Boolean) {
        Log.d("APP_TAG", "ScreenGroup: loading isLoading $isLoading")
        if (isLoading) {
            clear()
            add(loadingGroup)
        } else {
            clear()
            mainGroup?.let {
                add(it)
            }
        }
    }

    fun success(successGroup: Group) {
        Log.d("APP_TAG", "ScreenGroup: success")
        mainGroup = successGroup
        clear()
        add(successGroup)
    }

    fun error(errorItem: Group) {
        clear()
        add(errorItem)
    }

    /**
     * Uses a fixed fallback text when the throwable has no message.
     */
    fun error(error: Throwable) {
        error(
            ErrorCardFullScreenItem(
                R.drawable.ic_pack_attention_bad,
                "Ошибка",
                error.message ?: "Неизвестная ошибка"
            )
        )
    }

    fun error(message: String, actionText: String, action: () -> Unit) {
        Log.d("APP_TAG", "ScreenGroup: error message $message")
        clear()
        // The item gets no title (null) and calls the action from its button.
        add(ErrorWithActionItem(R.drawable.ic_pack_attention_bad, null, message, actionText, action))
    }

    fun hideError() {
        Log.d("APP_TAG", "ScreenGroup: hideError")
        clear()
        mainGroup?.let {
            add(it)
        }
    }

}
