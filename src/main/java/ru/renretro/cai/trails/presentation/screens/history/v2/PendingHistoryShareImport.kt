package ru.renretro.cai.trails.presentation.screens.history.v2

/**
 * Отложенный токен импорта истории; забирается один раз через [consume].
 */
object PendingHistoryShareImport {
  @Volatile
  private var token: String? = null

  fun offer(value: String) {
    // A blank value clears any earlier token instead of storing it.
    token = value.trim().takeIf { it.isNotEmpty() }
  }

  fun consume(): String? {
    val value = token
    token = null
    return value
  }
}
