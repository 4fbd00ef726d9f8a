/*
 * View model contract for the zone admin screen; adds no members.
 */
package ru.renretro.cai.trails.presentation.screens.zones.admin

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IZonesAdminVm : IBaseGroupieViewModel
