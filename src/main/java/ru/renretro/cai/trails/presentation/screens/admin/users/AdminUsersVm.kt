/*
 * Fetches every user from the admin service when the view model is created and again on each
 * refresh. Each user becomes a preview item that opens that user's detail screen when clicked.
 * screenSection reports each load in stages: loading first, then one of three results. These are
 * the item list, a no-content card for an empty list, or an error card with the exception message.
 */
package ru.renretro.cai.trails.presentation.screens.admin.users

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.AdminService
import ru.renretro.cai.trails.presentation.groups.UserPreviewItem
import ru.zendafen.template.presentation.groups.error.ErrorCardFullScreenItem
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

class AdminUsersVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val adminService: AdminService,
): BaseGroupieViewModel(), IAdminUsersVm {

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    init {
        // The first request starts as soon as the view model is built, before any screen has asked
        // for data.
        loadUsers()
    }

    private fun loadUsers() {
        // The loading state is set before the coroutine starts, so it shows even while the request
        // is still pending.
        screenSection.loading(true)
        // Exceptions thrown inside this coroutine go to snackBarErrorHandler, not to the error
        // card set in onFailure.
        viewModelScope.launch(snackBarErrorHandler) {
            titleFlow.emit("Пользователи")

            val response = adminService.getAllUsers()
            response.handleResponse().fold(
                onSuccess = { users ->
                    screenItems.clear()
                    if (users.isEmpty()) {
                        // screenItems was cleared just above, so an empty result also drops any
                        // users left from an earlier load.
                        screenSection.error(ErrorCardFullScreenItem.noContent())
                    } else {
                        // Each click listener keeps its own user's id and opens that user's detail
                        // screen through the local router.
                        screenItems.addAll(
                            users.map { user ->
                                UserPreviewItem(
                                    user = user,
                                    onClickListener = {
                                        localCiceroneHolder.route()
                                            .navigateTo(Screens.adminUserDetails(user.id))
                                    },
                                )
                            },
                        )
                        screenSection.success(screenItems)
                    }
                },
                onFailure = { exception ->
                    screenSection.error(ErrorCardFullScreenItem.errorWithMessage(exception.message))
                },
            )
        }
    }

    /**
     * Every refresh runs the whole load again: it emits the title, clears the items and fetches
     * all users.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadUsers()
    }
}
