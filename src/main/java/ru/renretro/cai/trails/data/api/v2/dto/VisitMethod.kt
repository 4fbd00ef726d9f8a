/*
 * Lists the ways a checkpoint visit can be recorded, used in VisitCheckpointRequest.visitMethod.
 */
package ru.renretro.cai.trails.data.api.v2.dto

enum class VisitMethod {
    QR_SCAN, LOCATION_PROXIMITY, MANUAL
}
