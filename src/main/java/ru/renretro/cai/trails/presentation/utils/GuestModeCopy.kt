/*
 * Turns placeholder mode names and descriptions into Russian guest-facing text, choosing by route
 * mode type. Any other non-blank text is returned trimmed.
 */
package ru.renretro.cai.trails.presentation.utils

import ru.renretro.cai.trails.data.api.v2.dto.RouteModeType

fun guestModeTitle(name: String?, type: RouteModeType?): String {
  val raw = name?.trim().orEmpty()
  val lower = raw.lowercase()
  return when {
    // A blank name or a generic label is replaced based on the type, not the text.
    lower.isEmpty() || lower == "tourist" || lower == "free walk" || lower == "freewalk" ->
      when (type) {
        RouteModeType.MEDICAL -> "Медицинский"
        RouteModeType.HISTORICAL -> "Исторический"
        else -> when {
          // Only reached when the type is not MEDICAL or HISTORICAL. "Free walk" with a null type
          // gives "Свободная прогулка", and with TOURIST it gives "Туристический".
          lower.contains("free") && type != RouteModeType.TOURIST -> "Свободная прогулка"
          else -> "Туристический"
        }
      }
    lower == "medical" -> "Медицинский"
    lower == "historical" -> "Исторический"
    else -> raw
  }
}

fun guestModeDescription(description: String?, type: RouteModeType?): String? {
  val raw = description?.trim().orEmpty()
  // Blank or null input returns null, not a placeholder.
  if (raw.isEmpty()) return null
  return when (raw.lowercase()) {
    "tourist", "free walk", "demo", "demo tourist mode" ->
      when (type) {
        RouteModeType.MEDICAL -> "Прохождение с остановками и контролем пульса."
        RouteModeType.HISTORICAL -> "Прогулка с историческими сюжетами."
        else -> "Прогулка по маршруту в своём темпе."
      }
    else -> raw
  }
}
