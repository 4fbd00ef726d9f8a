package ru.renretro.cai.trails.data.api.v2.dto

/**
 * Gson maps enums by constant name, so renaming a constant changes the wire value.
 */
enum class RecommendationType {
    SPEED_UP,        // Можно увеличить скорость
    SLOW_DOWN,       // Нужно снизить скорость
    MAINTAIN,        // Сохранить текущий темп
    TAKE_BREAK,      // Сделать паузу
    CRITICAL_STOP,   // Немедленно остановиться
    CONTINUE         // Продолжать работу
}
