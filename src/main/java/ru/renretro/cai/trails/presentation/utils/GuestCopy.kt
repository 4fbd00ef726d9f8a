/*
 * Cleans raw place and route text for guest screens. It blanks V2 route metadata and
 * temporary-coordinate notes, truncates long text with an ellipsis, and builds a distance plus
 * description blurb.
 */
package ru.renretro.cai.trails.presentation.utils

import java.util.Locale

/** Копирайт для гостевых экранов — без маршрутных имён вроде V2 */
object GuestCopy {

  /**
   * Anchored at the start, so it only matches text that begins with V2, optional №, and digits.
   */
  private val v2Meta = Regex("(?i)^\\s*V2\\s*№?\\s*\\d+.*")
  private val coordTemp = Regex("(?i).*КООРДИНАТЫ\\s+ВРЕМЕННЫЕ.*")

  fun placeSubtitle(raw: String?): String {
    val t = raw?.trim().orEmpty()
    if (t.isEmpty()) return ""
    // The prefix checks also catch "V2 №" and "V2 #" with no digits, which the regex requires.
    if (v2Meta.matches(t) || t.startsWith("V2 №") || t.startsWith("V2 #")) return ""
    if (coordTemp.containsMatchIn(t)) return ""
    // A 100-character string becomes its first 87 characters, trailing spaces trimmed, plus "…".
    if (t.length > 90) return t.take(87).trimEnd() + "…"
    return t
  }

  fun routeBlurb(raw: String?, lengthMeters: Int? = null): String {
    // For example, 1500 gives "1.5 км" with the locale's decimal separator, and 750 gives "750 м".
    // Null, zero or negative lengths are omitted.
    val facts = lengthMeters?.takeIf { it > 0 }?.let { m ->
      if (m >= 1000) "%.1f км".format(Locale.getDefault(), m / 1000.0) else "$m м"
    }
    val tail = raw?.trim().orEmpty().takeIf { it.isNotEmpty() && !v2Meta.containsMatchIn(it) }?.let { t ->
      if (t.length > 110) t.take(107).trimEnd() + "…" else t
    }
    // Returns an empty string when both parts are missing.
    return listOfNotNull(facts, tail).joinToString(" · ")
  }

  /**
   * Substring match on word stems, so inflected forms of a name also count.
   */
  fun isMapAnchor(name: String): Boolean {
    val n = name.lowercase()
    return listOf("вход", "ротонд", "бювет", "центр парка", "мемориал").any { n.contains(it) }
  }
}
