/*
 * Defines a view model contract that receives a user id and toggles admin status.
 */
package ru.renretro.cai.trails.presentation.screens.admin.userdetails

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IAdminUserDetailsVm : IBaseGroupieViewModel {
    fun initUserId(userId: Long)
    fun toggleAdminStatus()
}
