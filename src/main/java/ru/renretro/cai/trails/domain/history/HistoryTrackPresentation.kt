/*
 * Lists the display states a history track view can be in.
 */
package ru.renretro.cai.trails.domain.history

enum class HistoryTrackPresentation {
    LOADING,
    CATALOG,
    NOT_RECORDED,
    SINGLE,
    POLYLINE
}
