/*
 * Declares a view-model type that only inherits IBaseGroupieViewModel's members.
 */
package ru.renretro.cai.trails.presentation.screens.admin.users

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

/**
 * Declares no members of its own.
 */
interface IAdminUsersVm : IBaseGroupieViewModel
