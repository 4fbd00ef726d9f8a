package ru.zendafen.template.presentation.groups.input

import com.xwray.groupie.Group
import com.xwray.groupie.Section
import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem

/**
 * Секция для ввода данных
 * @param originalValue исходное значение
 */
data class InputCustomSection<V>(
    val title: String,
    override var originalValue: V?,
    override var value: V?,
    override val allowEmpty: Boolean,
    val previewGenerator: (V) -> Group,
    val onChangeClick: (V) -> Unit
) : Section(), BaseInputItem<V> {
    init {
        setHeader(TextH3Item(title))
        // The preview starts from originalValue; only setNewValue rebuilds it from value.
        add(previewGenerator(originalValue as V))
    }

    fun getCurrentValue(): V = value as V

    /**
     * Установка нового значения
     * @param newValue устанавливаемое значение
     */
    fun setNewValue(newValue: V) {
        value = newValue
        // replaceAll leaves exactly one preview group; the header and any error footer stay.
        replaceAll(listOf(previewGenerator(value as V)))
    }

    /**
     * Валидация каждого типа данных для задания
     * @return список ошибок, если есть
     */
    override val validationErrors: List<String> get() {
        val result = mutableListOf<String>()
        // Only null counts as empty; any non-null value passes.
        if (value == null && !allowEmpty)
            result += "Выберите значение"

        return result
    }

    /**
     * @return true если все значения установлены иначе false
     */
    override fun validate(): Boolean {
        val errors = validationErrors
        return if (errors.isEmpty()) {
            clearError()
            true
        } else {
            // Only the first error is shown in the footer.
            setError(errors.first())
            false
        }
    }

    /**
     * Установка ошибки под полем ввода
     * @param error Ошибка для вывода
     */
    override fun setError(error: String) {
        setFooter(
            TextParagraphItem(
                error,
                R.color.colorTextNegative
            )
        )
        notifyChanged()
    }

    /**
     * Удаление ошибки под полем ввода
     */
    override fun clearError() {
        removeFooter()
        notifyChanged()
    }

    /**
     * Получение valid данных
     * @return Значение, или в случае ошибки - null
     */
    override val validatedNullableValue: V? get() {
        // Null is returned both when validation fails and for an allowed empty value.
        return if (validate())
            value
        else
            null
    }
}
