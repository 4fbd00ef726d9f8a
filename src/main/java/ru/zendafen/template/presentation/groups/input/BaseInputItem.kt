/*
 * Defines the contract for input items. It keeps a current and an original value for change
 * detection and turns a list of validation errors into a pass or fail result. validatedValue
 * throws when validation fails or the value is null.
 */
package ru.zendafen.template.presentation.groups.input

interface BaseInputItem<I> {
    val allowEmpty: Boolean
    var value: I?
    var originalValue: I?
    fun setError(error: String)
    fun clear()

    /**
     * The check uses equals, so two equal values count as unchanged.
     */
    val isValueChanged: Boolean get() = originalValue != value

    val validatedNullableValue: I?
    val validatedValue: I get() = (if (validate()) value else null) ?: error("Ошибка получнеия значения")

    val validationErrors: List<String>
    fun silentValidate() = validationErrors.isEmpty()
    /**
     * Only the first error is displayed. silentValidate returns the same result without touching
     * the displayed error.
     */
    fun validate(): Boolean {
        val errors = validationErrors
        errors.isEmpty().let { noErrors ->
            if (noErrors) {
                clearError()
            } else {
                setError(errors.first())
            }
            return noErrors
        }
    }

    fun clearError()
}
