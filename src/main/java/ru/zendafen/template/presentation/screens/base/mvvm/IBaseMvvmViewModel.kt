package ru.zendafen.template.presentation.screens.base.mvvm

import kotlinx.coroutines.flow.Flow

/**
 * Screen contract exposed as read-only flows; in BaseMvvmViewModel they start as null, or false
 * for loading, until a subclass sets them.
 */
interface IBaseMvvmViewModel {

    /** Флоу загрузки с сервера **/
    val isLoadingFlow: Flow<Boolean>

    /** Флоу заголовка **/
    val titleFlow: Flow<String?>

    /** Флоу подзаголовка **/
    val subTitleFlow: Flow<String?>

    /** Флоу ресурса иконки навигации **/
    val navIconResFlow: Flow<Int?>

    /** Флоу id Menu AppBar **/
    val menuIdFlow: Flow<Int?>

    /** Нажатие на иконку навигации **/
    fun onNavigationClick()

    /** Нажатие на элемент Menu AppBar **/
    fun onMenuItemClicked(itemId: Int)

    /** Нажатие кнопки Назад **/
    fun onBackClick()

    /** Обновить **/
    fun onRefresh()
}
