package ru.zendafen.template.presentation.screens.base.action

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.zendafen.template.presentation.groups.input.BaseInputItem
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.FameSection

/**
 * Базовая модель представления с кнопкой выполнения действия.
 * Отвечает за состояние активности этой "кнопки"
 */
open class BaseGroupieWithActionVm : BaseGroupieViewModel(), IBaseGroupieWithActionVm {

    override val actionNameFlow = MutableStateFlow(value = "Save changes")

    /**
     * The timestamp makes each emission differ, so StateFlow, which drops values equal to its
     * current one, still delivers a repeated state. Starts inactive.
     */
    override val actionStateFlow =
        MutableStateFlow(value = System.currentTimeMillis() to ActionButtonState.FAKE_DISABLED)

    /**
     * Список видимых полей.
     * Если видимость полей не меняется, то в реализациях можно переопределить данное свойство.
     * А при переключении видимости вызывать [validateIsActionAvailable].
     */
    protected open val inputItems: List<Group> = emptyList()

    override fun onDisabledClick() = Unit

    override fun onActionClick() = Unit

    /**
     * Pressing the inactive-looking button runs full validation, so fields show their errors, and
     * may switch the button to ACTIVE.
     */
    override fun onFakeActionClick() {
        validateFields(inputItems)
    }

    /**
     * Тихая проверка. Проверка без сообщения об ошибке.
     */
    fun silentValidate() {
        // Recomputes the button state without error messages, e.g. after field visibility changes.
        validateIsActionAvailable(items = inputItems)
    }

    /**
     * Рекурсивное "прохождение" списка груп сначала и до элементов рекурсивно
     * с проверкой по элементам методом [BaseInputItem.silentValidate].
     * @return true если все элементы валидны, иначе false
     */
    private fun silentValidateGroups(groups: List<Group>): Boolean {
        if (groups.isEmpty()) {
            return true
        }
        // Stops at the first invalid item; later items are not checked. Groups of other types
        // count as valid.
        groups.forEach { group ->
            val valid = when (group) {
                is BaseInputItem<*> -> group.silentValidate()
                is Section -> silentValidateGroups(group.groups)
                is FameSection -> silentValidateGroups(group.allGroups)
                else -> true
            }
            if (!valid) {
                return false
            }
        }
        return true
    }

    /**
     * Обертка для метода [silentValidateGroups]
     * Рекурсивное "прохождение" списка полей сначала и до полей рекурсивно
     * с проверкой по полю методом [BaseInputItem.silentValidate].
     * @return результат выполнения метода [silentValidateGroups]
     */
    private fun silentValidateField(
        items: List<Group>,
    ) = silentValidateGroups(groups = items)


    /**
     * Рекурсивное "прохождение" списка груп сначала и до элементов рекурсивно
     * с проверкой по элементам методом [BaseInputItem.validate].
     * @return true если все элементы валидны, иначе false
     */
    private fun validateGroups(groups: List<Group>): Boolean {
        if (groups.isEmpty()) {
            return true
        }
        // Checks every item, so validate() is called, and an error is shown, for each invalid item.
        var allValid = true
        groups.forEach { group ->
            val valid = when (group) {
                is BaseInputItem<*> -> group.validate()
                is Section -> validateGroups(group.groups)
                is FameSection -> validateGroups(group.allGroups)
                else -> true
            }
            if (!valid) {
                allValid = false
            }
        }
        return allValid
    }

    protected fun validateFields(items: List<Group>): Boolean {
        val changed = isFieldsChanged(items = items)
        // Runs even when no field changed, so errors are shown regardless of the change check.
        val isValid = validateGroups(groups = items)
        val actionButtonFinallyState = changed && isValid
        val state = if (actionButtonFinallyState) {
            ActionButtonState.ACTIVE
        } else {
            ActionButtonState.FAKE_DISABLED
        }


        // emit suspends, so it runs in a coroutine; the return value is available before the flow
        // updates.
        viewModelScope.launch {
            actionStateFlow.emit(
                value = System.currentTimeMillis() to state
            )
        }

        return actionButtonFinallyState
    }

    /**
     * Рекурсивное "прохождение" списка груп сначала и до элементов рекурсивно
     * с проверкой по элементам методом [BaseInputItem.isValueChanged].
     * @return true если какой-то элементы поменял значение, иначе false
     */
    private fun validateFieldsChangedGroups(groups: List<Group>): Boolean {
        // Other group types give null and are skipped; an empty or input-free list counts as
        // unchanged.
        val booleans = mutableListOf<Boolean>()
        groups.forEach { group ->
            val isChanged = when (group) {
                is BaseInputItem<*> -> {
                    val isChanged = group.isValueChanged
                    Log.d(
                        "APP_TAG",
                        "isFieldsChanged: isChanged ${isChanged} $group"
                    )
                    isChanged
                }

                is Section -> validateFieldsChangedGroups(group.groups)
                is FameSection -> validateFieldsChangedGroups(group.allGroups)
                else -> null
            }
            if (isChanged != null) {
                booleans.add(isChanged)
            }
        }

        // No input items means false, so the action cannot become active.
        return if (booleans.isEmpty()) {
            false
        } else {
            var isAnyChangedField = false
            booleans.forEach {
                if (it) {
                    isAnyChangedField = true
                }
            }
            isAnyChangedField
        }
    }

    /**
     * Обертка для метода [validateFieldsChangedGroups]
     * @return результат выполнения метода [validateFieldsChangedGroups]
     */
    protected fun isFieldsChanged(items: List<Group>) =
        validateFieldsChangedGroups(groups = items)

    protected fun validateIsActionAvailable(items: List<Group>): Boolean {
        val changed = isFieldsChanged(items = items)
        val isValid = silentValidateField(items = items)
        // Active only if at least one field changed and all fields pass silent validation.
        val actionButtonFinallyState = changed && isValid
        Log.d(
            "APP_TAG",
            "validateIsActionAvailable: isChanged $changed isValid $isValid"
        )

        val state = if (actionButtonFinallyState) {
            ActionButtonState.ACTIVE
        } else {
            ActionButtonState.FAKE_DISABLED
        }

        viewModelScope.launch {
            actionStateFlow.emit(
                value = System.currentTimeMillis() to state
            )
        }

        return actionButtonFinallyState
    }
}
