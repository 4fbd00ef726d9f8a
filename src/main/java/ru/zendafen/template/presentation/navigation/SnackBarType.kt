package ru.zendafen.template.presentation.navigation

/**
 * Тип объекта, предназначенный для отображения
 */
enum class SnackBarType {
    // Отображение зеленого snackbar с текстом внизу экрана
    GREEN,

    // Отображение красного snackbar с текстом внизу экрана
    RED,

    // Отображение серого snackbar с текстом внизу экрана
    GRAY
}
