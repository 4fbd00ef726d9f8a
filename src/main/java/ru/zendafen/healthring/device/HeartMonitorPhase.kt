/*
 * Names the six phases a heart-monitor snapshot can report.
 */
package ru.zendafen.healthring.device

enum class HeartMonitorPhase {
    Idle,
    Requesting,
    Waiting,
    Received,
    NoResponse,
    Disconnected
}
