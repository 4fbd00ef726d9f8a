/*
 * Fixed set of ECG session stages, including contact loss and error.
 */
package ru.zendafen.healthring.ecg

enum class EcgStage {
    Idle,
    WaitingContact,
    Calibration,
    Measuring,
    ContactLost,
    Finished,
    Error,
}
