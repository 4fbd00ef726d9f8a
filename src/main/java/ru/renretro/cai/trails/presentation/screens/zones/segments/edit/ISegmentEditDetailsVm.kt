/*
 * View model contract for editing a segment, started with a zone id and a nullable segment id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.segments.edit

import ru.zendafen.template.presentation.screens.base.action.IBaseGroupieWithActionVm

interface ISegmentEditDetailsVm : IBaseGroupieWithActionVm {
    fun initArgs(zoneId: Long, segmentId: Long?)
}
