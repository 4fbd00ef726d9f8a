package ru.renretro.cai.trails.presentation.utils

import java.util.Locale

/** Тексты карточек терренкуров сакского парка: номер, название, длина с временем и нагрузка. */
object SakiTerrenkurCopy {

  data class RouteCopy(val index: Int?, val title: String, val meta: String, val loadTag: String?)

  private val number = Regex("№\\s*(\\d+)")
  private val quoted = Regex("«([^»]+)»")

  /** Терренкуры по номеру, затем остальные маршруты по имени. */
  fun sortKey(name: String): String =
    "%04d %s".format(Locale.ROOT, number(name) ?: 9999, name.trim().lowercase())

  fun forRoute(name: String, length: Int): RouteCopy {
    val index = number(name)
    val title = quoted.find(name)?.groupValues?.get(1)?.trim() ?: name.trim()
    // Темп терренкура — около 3 км/ч, то есть 50 м в минуту.
    val meta = if (length > 0) {
      val distance = if (length >= 1000) "%.1f км".format(Locale.forLanguageTag("ru"), length / 1000.0) else "$length м"
      "$distance · около ${(length + 49) / 50} мин"
    } else {
      "Длина уточняется"
    }
    val loadTag = when (index) {
      null -> null
      1 -> "Щадящая нагрузка"
      2 -> "Лёгкая нагрузка"
      3 -> "Умеренная нагрузка"
      else -> "Тренирующая нагрузка"
    }
    return RouteCopy(index, title, meta, loadTag)
  }

  private fun number(name: String): Int? = number.find(name)?.groupValues?.get(1)?.toIntOrNull()
}
