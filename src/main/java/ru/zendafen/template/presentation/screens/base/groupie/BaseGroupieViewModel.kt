/*
 * A base view model that keeps the screen's list content inside one ScreenGroup and exposes it to
 * observers through a state flow. The content section gets a spacing footer and is registered as
 * the success content, then the group is put back into loading so the screen starts on the loading
 * item. Scroll requests are sent as timestamps on shared flows. The error helpers replace the
 * content with an error card whose action either switches tab or navigates to login.
 */
package ru.zendafen.template.presentation.screens.base.groupie

import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Section
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.groups.EmptySpaceItem
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

open class BaseGroupieViewModel : BaseMvvmViewModel(), IBaseGroupieViewModel {

    val screenItems = Section().apply {
        setFooter(
            EmptySpaceItem(R.dimen.base_margin)
        )
    }
    /**
     * success stores screenItems as mainGroup so that loading(false) or hideError can restore it
     * later; loading(true) then shows only the loading item.
     */
    val screenSection = ScreenGroup().apply {
        success(screenItems)
        loading(true)
    }
    /**
     * The flow holds the same ScreenGroup instance, and state changes mutate that section in place
     * rather than emitting a new value.
     */
    override val screenSectionFlow: MutableStateFlow<ScreenGroup> =
        MutableStateFlow(screenSection)
    /**
     * With no replay or buffer, an emit with no collector is lost, and with collectors it suspends
     * until they receive it.
     */
    override val refreshScrollingState: MutableSharedFlow<Long> = MutableSharedFlow()
    override val scrollToTop: MutableSharedFlow<Long> = MutableSharedFlow()

    protected fun doScrollToTop() {
        viewModelScope.launch {
            // A fresh timestamp makes every request a distinct value.
            scrollToTop.emit(System.currentTimeMillis())
        }
    }

    override fun loadingClearAfterErrorActions() {
        super.loadingClearAfterErrorActions()
        // Puts screenItems back in place of the loading item.
        screenSection.loading(isLoading = false)
    }

    override fun onRecyclerEnd() {

    }

    protected fun showCompanyNotSelected() {
        // If appResources is null, the built-in fallback texts are shown.
        val resources: AppResources? = appResources
        viewModelScope.launch {
            screenSection.error(
                resources?.getString(R.string.error_company_not_selected)
                    ?: "Компания не выбрана",
                resources?.getString(R.string.error_company_not_selected_action_change)
                    ?: "Выбрать компанию"
            ) {
                changeTab(R.id.menu_profile)
            }
        }
    }

    fun showUnauthorized() {
        val resources: AppResources? = appResources
        viewModelScope.launch {
            screenSection.error(
                resources?.getString(R.string.error_unauthorized)
                    ?: "Не правильные данные для входа\nЗаново войдите в учетную запись",
                resources?.getString(R.string.error_unauthorized_action)
                    ?: "Войти"
            ) {
                localHolder?.route()?.navigateTo(Screens.login("dsds"))
            }
        }
    }

}
