/*
 * Drives the profile screen. It watches the auth manager's current-user flow and, for each
 * authorized user, rebuilds the screen list: a header, an achievements container, link buttons,
 * action rows and a logout row. In-tab screens open through the local router. Dialogs, the
 * document picker, snackbars and logout go through the general holder. Logout and history clearing
 * first show a two-option bottom sheet and act only when the first option is chosen. A history
 * import reads a picked document on the IO dispatcher, parses it with Gson, hands it to the
 * history repository and then opens the imported entry. All list rebuilds write to the shared
 * screenItems and screenSection from the base class.
 */
package ru.zendafen.template.presentation.screens.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.xwray.groupie.Item
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportFileDto
import ru.renretro.cai.trails.data.api.v2.dto.UpdateProfileRequest
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.mappers.toUserResponse
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.domain.DetectionsRepo
import ru.renretro.cai.trails.domain.DevMenuPrefs
import ru.renretro.cai.trails.domain.ProfileRepo
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.UserRepository
import ru.renretro.cai.trails.domain.repos.v2.HistoryRepositoryV2
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevLogCategory
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.LogoutAction
import ru.zendafen.template.presentation.navigation.screens.PickDocumentScreen
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

/**
 * Every dependency is injected. appContext is the application context and is used only for its
 * content resolver when an import file is read.
 */
class ProfileViewModel @Inject constructor(
    internal val localCiceroneHolder: LocalCiceroneHolder,
    internal val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val detectionsRepo: DetectionsRepo,
    private val authManager: AuthManager,
    private val authServiceV2: AuthServiceV2,
    private val profileRepo: ProfileRepo,
    private val userRepository: UserRepository,
    private val historyRepositoryV2: HistoryRepositoryV2,
    private val gson: Gson,
    internal val devMenuPrefs: DevMenuPrefs,
    internal val sessionMonitoringManager: SessionMonitoringManager,
    @param:ApplicationContext private val appContext: Context,
) : BaseGroupieViewModel(), IProfileViewModel {

    /**
     * Exposes the injected holders to the base class and interface under the names they expect.
     */
    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    /**
     * Collection starts as soon as the model is created, so the screen follows login, logout and
     * errors for its whole lifetime.
     */
    init {
        // Any exception thrown while collecting goes to snackBarErrorHandler from the base class.
        viewModelScope.launch(snackBarErrorHandler) {
            authManager.currentUserFlow.collectLatest { userState ->
                when (userState) {
                    is UserState.Error -> screenSection.error(userState.error)
                    // Loading and NotInit render the same way: the section stays in its loading
                    // state until a user arrives.
                    UserState.Loading -> screenSection.loading(true)
                    UserState.Logout -> showUnauthorized()
                    UserState.NotInit -> screenSection.loading(true)
                    is UserState.Authorized -> loadProfile(userState.user)
                }
            }
        }
    }

    /**
     * Clears the old items and shows loading before any network call, so a previous user's list is
     * not left on screen. Both achievement requests use getOrThrow, so a failure ends the
     * coroutine in snackBarErrorHandler and nothing is published.
     */
    private fun loadProfile(user: UserResponse) {
        screenItems.clear()
        screenSection.loading(true)
        
        // The work runs in its own coroutine on viewModelScope, so callers return as soon as
        // loading is shown.
        viewModelScope.launch(snackBarErrorHandler) {
            val achievements = detectionsRepo.getMyAchievements().getOrThrow()
            val allAchievements = detectionsRepo.getAchievements().getOrThrow()

            val result = mutableListOf<Item<*>>()

            // Picks the earned achievement with the highest levelNum for the header; it is null
            // when nothing has been earned yet.
            val nextAchievement = achievements.maxByOrNull { it.levelNum }
            result += ProfileHeaderItem(
                user = user,
                nextAchievement = nextAchievement,
                onEditClick = ::navigateToEditProfile,
                onSettingsClick = ::navigateToSensorSettings,
            )

            // Контейнер
            val achievementsContainer = ProfileAchievementsContainer()
            // A tap opens the details screen for that achievement's id through the local router.
            achievementsContainer.onAchievementClicked = { item ->
                val achievementId = item.achievement.id
                localCiceroneHolder.route().navigateTo(Screens.achievementDetails(achievementId))
            }
            // Earned achievements are added with update's default flag.
            achievements.forEach(achievementsContainer::update)
            // The rest is every achievement whose id is not among the earned ones. Example: all
            // ids {1, 2, 3} and earned {2} give update(2), then update(1, false) and update(3,
            // false).
            val remainingAchievements = allAchievements.filterNot { a1 -> achievements.any { a2 -> a1.id == a2.id } }
            remainingAchievements.forEach { achievementsContainer.update(it, false) }
            result += achievementsContainer

            // Кнопки
            result += ProfileButtonItem("Заявка на тестирование", R.drawable.ic_testing, "https://forms.example/testing-request")
            result += ProfileButtonItem("Оставить отзыв", R.drawable.ic_editor, "https://forms.example/feedback")

            // Настройки
            result += ProfileSettingsButtonItem(
                text = "Параметры датчиков",
                iconRes = R.drawable.ic_election,
                onClick = ::navigateToSensorSettings,
            )
            result += ProfileActionButtonItem(
                "Тест локации",
                R.drawable.ic_info_outlined,
                ::onLocationTestClick,
            )
            result += ProfileActionButtonItem(
                "Импорт истории из JSON",
                R.drawable.ic_pack,
                ::pickImportHistoryFile,
            )
            result += ProfileActionButtonItem(
                "Логи шага (файлы)",
                R.drawable.ic_pack,
                ::onDevWalkLogFilesClick,
            )
            result += ProfileActionButtonItem(
                "Логи HR (файлы)",
                R.drawable.ic_pack,
                ::onDevHrLogFilesClick,
            )
            result += ProfileActionButtonItem(
                text = "Очистить историю",
                iconRes = R.drawable.ic_delete,
                onClick = ::onClearHistoryClick,
            )
            result += ProfileLogoutButtonItem(onClick = ::onLogoutClick)

            // The items are filled first, and only then is the section switched to success with
            // them.
            screenItems.update(result)
            screenSection.success(screenItems)
        }
    }

    /**
     * Back from the profile switches to the main tab instead of popping a screen.
     */
    override fun navigateBack() {
        changeTab(R.id.menu_main)
    }

    /**
     * The base class handles the click first. Only the logout menu id adds the confirmation flow.
     */
    override fun onMenuItemClicked(itemId: Int) {
        super.onMenuItemClicked(itemId)
        if (itemId == R.id.menu_profile_logout) {
            onLogoutClick()
        }
    }

    /**
     * Option 1 confirms and option 2 cancels. Only a choice whose id matches the first option
     * calls onLogoutConfirm; cancel does nothing.
     */
    private fun onLogoutClick() {
        val choices = listOf(
            BottomSheetChoiceItem(1, R.drawable.ic_logout, R.color.colorTextNegative, "Выйти", R.color.colorTextNegative, null, null, false),
            BottomSheetChoiceItem(2, null, null, "Отмена", R.color.colorTextPrimary, null, null, false),
        )
        // The confirmation sheet is pushed through the general holder's router as a
        // ShowChooserDialogAction with the two choices and a listener.
        generalCiceroneHolder.router().navigateTo(
            ShowChooserDialogAction(
                "Подтвердите выход",
                null,
                BottomSheetChoiceType.SINGLE,
                false,
                true,
                choices,
                object : BottomSheetChoiceListener {
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        if (choice.id == choices[0].id) {
                            onLogoutConfirm()
                        }
                    }
                },
                null,
            )
        )
    }

    /**
     * Logout must finish before the LogoutAction is sent. If logout throws, the handler receives
     * the error and no navigation happens. The action carries the current time in milliseconds.
     */
    private fun onLogoutConfirm() {
        viewModelScope.launch(snackBarErrorHandler) {
            authManager.logout()
            generalCiceroneHolder.router().navigateTo(LogoutAction(System.currentTimeMillis()))
        }
    }

    /**
     * Same confirmation pattern as logout. Option 1 carries a warning subtitle, and only its id
     * starts the clearing.
     */
    private fun onClearHistoryClick() {
        val choices = listOf(
            BottomSheetChoiceItem(1, R.drawable.ic_pack_attention_bad, R.color.colorTextNegative, "Очистить историю", R.color.colorTextNegative, "Все данные о маршрутах будут удалены", R.color.colorTextSecondary, false),
            BottomSheetChoiceItem(2, null, null, "Отмена", R.color.colorTextPrimary, null, null, false),
        )
        generalCiceroneHolder.router().navigateTo(
            ShowChooserDialogAction(
                "Очистить историю маршрутов?",
                "Это действие нельзя отменить",
                BottomSheetChoiceType.SINGLE,
                false,
                true,
                choices,
                object : BottomSheetChoiceListener {
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        if (choice.id == choices[0].id) {
                            onClearHistoryConfirm()
                        }
                    }
                },
                null,
            )
        )
    }

    /**
     * On success it shows a message, reads the current user state once with first() and rebuilds
     * the list only if that state is Authorized. A failed result shows its message instead.
     */
    private fun onClearHistoryConfirm() {
        viewModelScope.launch(snackBarErrorHandler) {
            userRepository.clearAllHistory().onSuccess {
                generalCiceroneHolder.snackError("История маршрутов очищена")
                val userState = authManager.currentUserFlow.first()
                if (userState is UserState.Authorized) {
                    loadProfile(userState.user)
                }
            }.onFailure {
                generalCiceroneHolder.snackError("Ошибка очистки истории: ${it.message}")
            }
        }
    }

    private fun onLocationTestClick() {
        localCiceroneHolder.route().navigateTo(Screens.locationTest())
    }

    /**
     * Each pick gets a key with the current time in milliseconds, so a listener from an earlier
     * pick does not match this result.
     */
    private fun pickImportHistoryFile() {
        val resultKey = "IMPORT_HISTORY_FILE_${System.currentTimeMillis()}"
        // The same listener is registered on both the local and the general router, so the import
        // runs whichever router delivers the result. A result that is not a Uri is ignored.
        localCiceroneHolder.route().setResultListener(resultKey) { res ->
            val uri = res as? Uri ?: return@setResultListener
            importHistoryFileUri(uri)
        }
        generalCiceroneHolder.cicerone.router.setResultListener(resultKey) { res ->
            val uri = res as? Uri ?: return@setResultListener
            importHistoryFileUri(uri)
        }

        // The picker is given MIME types from JSON, to any text, to any type at all.
        generalCiceroneHolder.router().navigateTo(
            PickDocumentScreen(
                resultKey,
                listOf("application/json", "text/*", "*/*"),
            )
        )
    }

    /**
     * Shows the loading flag, reads the whole document as UTF-8 text on Dispatchers.IO, parses it
     * into HistoryExportFileDto and imports it. The finally block clears the loading flag on
     * success and on every failure.
     */
    private fun importHistoryFileUri(uri: Uri) {
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            val imported = try {
                val json = withContext(Dispatchers.IO) {
                    // openInputStream may return null. The elvis then throws
                    // IllegalStateException, which reaches snackBarErrorHandler.
                    appContext.contentResolver.openInputStream(uri)?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                } ?: throw IllegalStateException("Не удалось прочитать файл")

                val exported = gson.fromJson(json, HistoryExportFileDto::class.java)
                // A failed import throws here, so the success snackbar and the navigation below
                // run only after a successful import.
                historyRepositoryV2.importFile(exported).getOrThrow()
            } finally {
                isLoadingFlow.emit(false)
            }
            generalCiceroneHolder.snackSuccess("История импортирована")
            // Opens the detail screen of the newly created entry, using the id returned by the
            // repository.
            localCiceroneHolder.route().navigateTo(Screens.historyDetailV2(imported.id))
        }
    }

    /**
     * Both log buttons open the same screen and differ only in the DevLogCategory they pass.
     */
    private fun onDevWalkLogFilesClick() {
        localCiceroneHolder.route().navigateTo(Screens.devWalkLogFiles(DevLogCategory.WALK))
    }

    private fun onDevHrLogFilesClick() {
        localCiceroneHolder.route().navigateTo(Screens.devWalkLogFiles(DevLogCategory.HR))
    }

    private fun navigateToEditProfile() {
        localCiceroneHolder.route().navigateTo(Screens.editProfile())
    }

    private fun navigateToSensorSettings() {
        localCiceroneHolder.route().navigateTo(Screens.sensorSettings())
    }

    /**
     * Every parameter defaults to null, so a call can send only the fields it sets in the
     * UpdateProfileRequest.
     */
    private fun updateProfile(
        name: String? = null,
        weight: Float? = null,
        height: Int? = null,
        age: Int? = null,
        restingHeartRate: Int? = null
    ) {
        // Shows loading first. On success, the server reply is unwrapped by handleBaseResponse,
        // mapped to UserResponse and passed to loadProfile, which rebuilds the list and ends the
        // loading state.
        viewModelScope.launch(snackBarErrorHandler) {
            screenSection.loading(true)
            try {
                val response = authServiceV2.updateProfile(
                    UpdateProfileRequest(
                        name = name,
                        weight = weight,
                        height = height,
                        age = age,
                        restingHeartRate = restingHeartRate
                    )
                )
                val updatedUser = handleBaseResponse(response).getOrThrow()
                val dataState = updatedUser.toUserResponse()
                generalCiceroneHolder.snackError("Профиль обновлен")
                loadProfile(dataState)
            } catch (e: Exception) {
                generalCiceroneHolder.snackError("Ошибка обновления профиля: ${e.message}")
                screenSection.loading(false)
            }
        }
    }
}
