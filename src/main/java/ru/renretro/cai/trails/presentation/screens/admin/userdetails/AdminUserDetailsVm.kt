/*
 * Shows an admin's view of one user: profile lines, a button that grants or revokes admin rights,
 * and the user's route history. The screen stays idle until initUserId stores an id. Loading then
 * fetches the user and, only after that succeeds, the history, and rebuilds the shared screenItems
 * list before handing it to screenSection. A failed user fetch puts a full-screen error card in
 * place of the content. A failed history fetch still shows the profile, with an empty history and
 * a snackbar. Toggling admin rights and refreshing both end by reloading everything from the
 * server.
 */
package ru.renretro.cai.trails.presentation.screens.admin.userdetails

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.AdminService
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.renretro.cai.trails.presentation.groups.RouteHistoryItem
import ru.zendafen.template.presentation.groups.EmptySpaceItem
import ru.zendafen.template.presentation.groups.error.ErrorCardFullScreenItem
import ru.zendafen.template.presentation.groups.standart.ButtonItem
import ru.zendafen.template.presentation.groups.standart.TextH2Item
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

/**
 * The two holder properties below expose the injected navigation holders under the names that the
 * base view model and the interface expect.
 */
class AdminUserDetailsVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val adminService: AdminService
) : BaseGroupieViewModel(), IAdminUserDetailsVm {
    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder
    
    /**
     * Null until initUserId runs; loadUserDetails and toggleAdminStatus return without doing
     * anything while it is null.
     */
    private var userId: Long? = null
    private var currentUser: UserResponse? = null
    
    override fun initUserId(userId: Long) {
        this.userId = userId
        loadUserDetails()
    }
    
    private fun loadUserDetails() {
        val userId = this.userId ?: return
        
        // The loading state is set before the coroutine starts, so it stays visible during both
        // requests; every fold branch below ends by replacing it with either success or error.
        screenSection.loading(true)
        viewModelScope.launch(snackBarErrorHandler) {
            val userResult = adminService.getUserById(userId).handleResponse()
            // The history request sits inside the user's success branch, so it is never made when
            // the user cannot be loaded.
            userResult.fold(
                onSuccess = { user ->
                    currentUser = user
                    
                    // Устанавливаем заголовок с именем пользователя
                    titleFlow.emit("Пользователь: ${user.name}")
                    
                    // Загружаем историю маршрутов
                    val historyResult = adminService.getUserHistory(userId).handleResponse()
                    historyResult.fold(
                        onSuccess = { history ->
                            updateScreenItems(user, history)
                            screenSection.success(screenItems)
                        },
                        onFailure = { error ->
                            // Если не удалось загрузить историю, показываем только информацию о пользователе
                            updateScreenItems(user, emptyList())
                            screenSection.success(screenItems)
                            generalCiceroneHolder.snackError("Ошибка загрузки истории: ${error.message}")
                        }
                    )
                },
                onFailure = { error ->
                    screenSection.error(ErrorCardFullScreenItem.errorWithMessage(error.message))
                }
            )
        }
    }
    
    private fun updateScreenItems(user: UserResponse, history: List<UserRouteHistory>) {
        // Clearing first keeps a reload from appending a second copy of every item, since each
        // toggle and each refresh calls this method again.
        screenItems.clear()
        
        // Информация о пользователе
        screenItems.add(TextH2Item("Информация о пользователе"))
        screenItems.add(TextH3Item("ФИО: ${user.name}"))
        screenItems.add(TextH3Item("Телефон: ${user.phone}"))
        screenItems.add(EmptySpaceItem(R.dimen.base_margin))
        
        // Кнопка для изменения прав администратора
        val adminButtonText = if (user.isAdmin) {
            "Убрать права администратора"
        } else {
            "Назначить администратором"
        }
        // The label was picked from user.isAdmin when the list was built, so it only changes after
        // toggleAdminStatus reloads the data and this method runs again.
        screenItems.add(ButtonItem(adminButtonText) {
            toggleAdminStatus()
        })
        screenItems.add(EmptySpaceItem(R.dimen.base_margin))
        
        // История маршрутов
        screenItems.add(TextH2Item("История маршрутов"))
        screenItems.add(EmptySpaceItem(R.dimen.base_margin_4_8))
        
        // An empty list, including the fallback passed in after a failed history fetch, shows a
        // single placeholder line.
        if (history.isEmpty()) {
            screenItems.add(TextH3Item("История пуста"))
        } else {
            history.forEach { userRoute ->
                screenItems.add(
                    RouteHistoryItem(
                        userRoute,
                        {
                            // Opens the detail screen on the local router, passing both the user's
                            // id and this entry's id.
                            localCiceroneHolder.route().navigateTo(
                                Screens.adminRouteHistoryDetails(user.id, userRoute.id)
                            )
                        },
                        {}
                    )
                )
            }
        }
    }
    
    override fun toggleAdminStatus() {
        val userId = this.userId ?: return
        
        viewModelScope.launch(snackBarErrorHandler) {
            // The server flips the flag and returns the updated user, whose isAdmin picks the
            // snackbar message; no loading state is shown until the reload below starts.
            val result = adminService.toggleAdminStatus(userId).handleResponse()
            result.fold(
                onSuccess = { updatedUser ->
                    currentUser = updatedUser
                    val message = if (updatedUser.isAdmin) {
                        "Пользователь назначен администратором"
                    } else {
                        "Права администратора сняты"
                    }
                    generalCiceroneHolder.snackSuccess(message)
                    // Перезагружаем данные
                    loadUserDetails()
                },
                onFailure = { error ->
                    generalCiceroneHolder.snackError("Ошибка: ${error.message}")
                }
            )
        }
    }

    override fun onRefresh() {
        // The base refresh runs first, then both requests are repeated for the stored id.
        super.onRefresh()
        loadUserDetails()
    }
}
