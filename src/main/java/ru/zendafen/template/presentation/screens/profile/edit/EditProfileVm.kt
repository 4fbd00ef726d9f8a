/*
 * Backs the profile edit screen. init reads the current user once and fills five string flows for
 * the form, using an empty string for any missing value. onSaveClick checks authorization again,
 * parses the entered strings, sends them through the v2 service, then refreshes the local user and
 * leaves the screen. If the user is not authorized, both paths show an error snackbar and exit.
 * Exceptions thrown in either coroutine go to snackBarErrorHandler.
 */
package ru.zendafen.template.presentation.screens.profile.edit

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.UpdateProfileRequest
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.domain.models.UserState
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class EditProfileVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val authManager: AuthManager,
    private val authServiceV2: AuthServiceV2,
) : BaseMvvmViewModel(), IEditProfileVm {

    /**
     * Each form field is kept as text, so an empty string stands for a value the user has not set.
     */
    private val _nameFlow = MutableStateFlow("")
    override val nameFlow: StateFlow<String> = _nameFlow.asStateFlow()

    private val _weightFlow = MutableStateFlow("")
    override val weightFlow: StateFlow<String> = _weightFlow.asStateFlow()

    private val _heightFlow = MutableStateFlow("")
    override val heightFlow: StateFlow<String> = _heightFlow.asStateFlow()

    private val _ageFlow = MutableStateFlow("")
    override val ageFlow: StateFlow<String> = _ageFlow.asStateFlow()

    private val _restingHrFlow = MutableStateFlow("")
    override val restingHrFlow: StateFlow<String> = _restingHrFlow.asStateFlow()

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    override fun init() {
        menuIdFlow.value = R.menu.menu_empty
        titleFlow.value = "Редактировать профиль"

        viewModelScope.launch(snackBarErrorHandler) {
            // first() takes only the current state, so later user changes do not refill the form;
            // the safe cast gives null for every state other than Authorized.
            val user = (authManager.currentUserFlow.first() as? UserState.Authorized)?.user
            if (user == null) {
                generalCiceroneHolder.snackError("Нужна авторизация")
                localCiceroneHolder.route().exit()
                return@launch
            }
            _nameFlow.value = user.name ?: ""
            _weightFlow.value = user.weight?.toString() ?: ""
            _heightFlow.value = user.height?.toString() ?: ""
            _ageFlow.value = user.age?.toString() ?: ""
            _restingHrFlow.value = user.restingHeartRate?.toString() ?: ""
        }
    }

    override fun onSaveClick(
        name: String,
        weight: String,
        height: String,
        age: String,
        restingHr: String,
    ) {
        viewModelScope.launch(snackBarErrorHandler) {
            val currentState = authManager.currentUserFlow.first()
            if (currentState !is UserState.Authorized) {
                generalCiceroneHolder.snackError("Нужна авторизация")
                localCiceroneHolder.route().exit()
                return@launch
            }

            // A blank field becomes null. A number that cannot be parsed also becomes null without
            // any error, so it is sent as an empty value.
            val trimmedName = name.trim().takeIf { it.isNotBlank() }
            // Weight accepts a comma as the decimal separator: "72,5" becomes "72.5" and then
            // 72.5f.
            val weightVal = weight.trim().takeIf { it.isNotBlank() }?.replace(",", ".")
                ?.toFloatOrNull()
            // Height, age and heart rate must be whole numbers, so "180.5" gives null.
            val heightVal = height.trim().takeIf { it.isNotBlank() }?.toIntOrNull()
            val ageVal = age.trim().takeIf { it.isNotBlank() }?.toIntOrNull()
            val hrVal = restingHr.trim().takeIf { it.isNotBlank() }?.toIntOrNull()

            // Only the name is required. This check runs before the loading flag is set, so
            // returning here leaves loading unchanged.
            if (trimmedName == null) {
                generalCiceroneHolder.snackError("Введите имя")
                return@launch
            }

            isLoadingFlow.emit(true)

            val request = UpdateProfileRequest(
                trimmedName,
                weightVal,
                heightVal,
                ageVal,
                hrVal
            )
            val response = authServiceV2.updateProfile(request)
            // On an error response this throws out of the coroutine, so the refresh, the success
            // snackbar and the exit happen only after a successful update.
            handleBaseResponse(response).getOrThrow() // throws on error
            // Обновить локального пользователя
            authManager.refreshUser()

            isLoadingFlow.emit(false)
            generalCiceroneHolder.snackSuccess("Профиль обновлён")
            localCiceroneHolder.route().exit()
        }
    }
}
