/*
 * Shows an editable string field as a Groupie list item and keeps the item's value in step with
 * what the user types. bind sets up the TextInputLayout and EditText from the item's fields and
 * attaches one TextWatcher. On each edit the watcher writes the text into value, drops stored
 * errors, reports the change and may rewrite the text through transformations. validate collects
 * messages into errors and calls notifyChanged, so the next bind shows the first one. The watcher
 * also holds the views of the latest bind, which setEndDrawable, setErrorAndShow and clearErrors
 * use to change the visible field without a rebind.
 */
package ru.zendafen.template.presentation.groups.input

import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.util.Locale
import kotlin.math.min
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IInputEditTextBinding
import ru.zendafen.template.presentation.utils.isValidatedNotEmpty

// Компоннет с инпутом со строковым значением
data class InputStringItem(
    override var originalValue: String?,
    override var value: String?,
    override val allowEmpty: Boolean,
    val title: String,
    val helperText: String? = null,
    var endDrawableRes: Int? = null,
    var endIconType: InputStringItemEndDrawableType = InputStringItemEndDrawableType.NONE,
    val onEndIconClick: (() -> Unit)? = null,
    val inputType: InputStringItemInputType = InputStringItemInputType.TEXT,
    val inputFilters: List<InputFilter> = emptyList(),
    val isEmptyValueAvailable: Boolean = false,
    val onValueChanged: ((String) -> Unit)? = null,
    val additionalValidations: ((String, MutableList<String>) -> Unit)? = null,
    val transformations: ((String) -> (String))? = null,
    var isEnabled: Boolean = true,
    var onFocusChange: ((Boolean) -> Unit)? = null,
    val onActionClick: ((String) -> Unit)? = null,
): BindableItem<IInputEditTextBinding>(), BaseInputItem<String> {
    /**
     * Returns value exactly as stored, with no checks applied.
     */
    override val validatedNullableValue: String? get() {
        return value
    }

    private var binds: Int = 0

    // Переданные input фильтры, без дублей
    private val inputFiltersToUse = inputFilters.distinct()

    // Список всех ошибок при валидации
    private val errors = mutableListOf<String>()

    /**
     * The new icon is applied at once only if a view is attached; otherwise the next bind applies
     * it through applyEndDrawable.
     */
    fun setEndDrawable(newEndDrawable: Int?, newEndDrawableType: InputStringItemEndDrawableType) {
        this.endDrawableRes = newEndDrawable
        this.endIconType = newEndDrawableType
        watcher.til?.applyEndDrawable()
    }

    // Watcher на изменение текст = используется для обновления состояния и их нужно отключать между биндами
    private val watcher = object : TextWatcher {
        // Start and length of the last change, saved in onTextChanged and read in afterTextChanged
        // to place the cursor after a transformation.
        private var curStart: Int = 0
        private var curCount: Int = 0
        var et: EditText? = null
        var til: TextInputLayout? = null
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            curStart = start
            curCount = count
        }

        override fun afterTextChanged(s: Editable) {
            value = s.toString()
            // Any edit hides the shown error and drops the stored errors, so a later bind does not
            // show them again.
            errors.clear()
            if (til?.error != null) {
                til?.error = null
                til?.isErrorEnabled = false
            }

            // The callback gets the typed text before transformations run.
            onValueChanged?.invoke(value ?: "")
            transformations?.let { nonNullTransformations ->
                val oldValue = s.toString()
                val newValue = nonNullTransformations.invoke(oldValue)
                if (oldValue != newValue) {
                    // Example: typing one character at index 3 gives curStart 3 and curCount 1, so
                    // the cursor goes to 4. If the transformed text is only 2 characters long, min
                    // clamps the cursor to 2 so setSelection stays in range.
                    val cursorPosition = min(curStart + curCount, newValue.length)
                    // The watcher is still attached, so setText runs afterTextChanged again with
                    // the new text. The loop ends once the transformation returns its input
                    // unchanged.
                    et?.setText(newValue)
                    et?.setSelection(cursorPosition)
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): IInputEditTextBinding {
        return IInputEditTextBinding.bind(view)
    }

    override fun bind(viewBinding: IInputEditTextBinding, position: Int) {
        binds++
        viewBinding.tilText.hint = title
        // TEXT adds multi-line and sentence capitalisation, DOUBLE allows a decimal separator, and
        // INT allows plain digits only.
        viewBinding.text.inputType = when(inputType) {
            InputStringItemInputType.TEXT ->
                android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    android.text.InputType.TYPE_CLASS_TEXT

            InputStringItemInputType.TEXT_PERSONAL_NAME ->
                android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME or
                    android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    android.text.InputType.TYPE_CLASS_TEXT

            InputStringItemInputType.TEXT_EMAIL ->
                android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                        android.text.InputType.TYPE_CLASS_TEXT
            InputStringItemInputType.TEXT_LINK ->
                android.text.InputType.TYPE_TEXT_VARIATION_URI or
                        android.text.InputType.TYPE_CLASS_TEXT
            InputStringItemInputType.INT -> android.text.InputType.TYPE_CLASS_NUMBER
            InputStringItemInputType.DOUBLE -> android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL or
                    android.text.InputType.TYPE_CLASS_NUMBER
            InputStringItemInputType.TEXT_PASSWORD -> android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD or
                    android.text.InputType.TYPE_CLASS_TEXT
        }
        viewBinding.tilText.applyEndDrawable()
        // A filter is added only if it is not already there, so a reused EditText that still holds
        // it gets no duplicate; unbind removes these filters again.
        inputFiltersToUse.forEach { filter ->
            if (!viewBinding.text.filters.contains(filter)) {
                viewBinding.text.filters += filter
            }
        }
        // Shows the first stored error. With no errors it clears the error state and shows
        // helperText instead.
        errors.firstOrNull()?.let {
            viewBinding.tilText.isErrorEnabled = true
            viewBinding.tilText.error = it
        } ?: run {
            viewBinding.tilText.error = null
            viewBinding.tilText.isErrorEnabled = false
            viewBinding.tilText.helperText = helperText
        }
        // The watcher is detached while the stored value is written back. Otherwise setText would
        // clear errors, call onValueChanged and run transformations as if the user had typed.
        viewBinding.text.removeTextChangedListener(watcher)
        viewBinding.text.setText(value)
        viewBinding.text.addTextChangedListener(watcher)

        viewBinding.text.setOnFocusChangeListener { _, isFocused ->
            onFocusChange?.invoke(isFocused)
        }

        // Done forwards the value only when it is not blank. Returning false leaves the editor
        // action to the EditText's default handling.
        viewBinding.text.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE && !value.isNullOrBlank()) {
                onActionClick?.invoke(value ?: "")
            }
            false
        }
        // These references point to the views from the latest bind until that view is unbound.
        // setEndDrawable, setErrorAndShow and clearErrors act on them directly.
        watcher.til = viewBinding.tilText
        watcher.et = viewBinding.text

        viewBinding.tilText.isEnabled = isEnabled
    }

    /**
     * CUSTOM sets the icon and its click listener only when endDrawableRes is set. CLEAR_TEXT sets
     * the drawable before switching the mode. PASSWORD tints the toggle with colorFill5.
     */
    private fun TextInputLayout.applyEndDrawable() {
        when (endIconType) {
            InputStringItemEndDrawableType.NONE -> {
                endIconMode = TextInputLayout.END_ICON_NONE
                endIconDrawable = null
            }
            InputStringItemEndDrawableType.CUSTOM -> {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                endDrawableRes?.let {
                    setEndIconDrawable(it)
                    setEndIconOnClickListener {
                        onEndIconClick?.invoke()
                    }
                }
            }
            InputStringItemEndDrawableType.PASSWORD -> {
                endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorFill5)))
            }
            InputStringItemEndDrawableType.CLEAR_TEXT -> {
                endDrawableRes?.let {
                    setEndIconDrawable(it)
                }
                endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
            }
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<IInputEditTextBinding>) {
        binds--
        viewHolder.binding.text.removeTextChangedListener(watcher)
        // Removes only this item's filters, so filters that other code set on the reused EditText
        // stay in place.
        viewHolder.binding.text.filters = viewHolder.binding.text.filters
            .filterNot { it in inputFiltersToUse }.toTypedArray()
        // The item may have been bound to another view since. The references are cleared only if
        // they still point to the view being unbound.
        if (watcher.til === viewHolder.binding.tilText) {
            watcher.til = null
            watcher.et = null
        }
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int {
        return R.layout.i_input_edit_text
    }

    /**
     * Additional validation messages come first and the required-field message is appended last.
     * Example: value "" with allowEmpty and isEmptyValueAvailable both false and title "Name"
     * gives "Введите name" after any messages from additionalValidations.
     */
    override val validationErrors: List<String> get() {
        val validationErrors: MutableList<String> = mutableListOf()
        // A null value or a value that fails isValidatedNotEmpty adds the message unless
        // empty values are allowed.
        if (value?.isValidatedNotEmpty() != true && !allowEmpty && !isEmptyValueAvailable) {
            validationErrors.add("Введите ${title.lowercase(Locale.getDefault())}")
        }
        // Дополнительные валидации
        val additionalValidationErrors: MutableList<String> = mutableListOf()
        additionalValidations?.let { nonNullAdditionalValidations ->
            nonNullAdditionalValidations.invoke(value ?: "", additionalValidationErrors)
        }
        additionalValidationErrors.addAll(validationErrors)
        return additionalValidationErrors
    }

    /**
     * Replaces the stored errors with a fresh result. notifyChanged triggers a rebind that shows
     * the first error. Returns true when there are none.
     */
    override fun validate(): Boolean {
        Log.d("APP_TAG", "InputStringItem $title validate: ")
        errors.clear()
        errors.addAll(validationErrors)
        notifyChanged()
        return errors.isEmpty()
    }

    /**
     * Runs the same checks but leaves errors and the view unchanged.
     */
    override fun silentValidate(): Boolean {
        Log.d("APP_TAG", "InputStringItem $title silentValidate: ")
        val validtionErrors = validationErrors
        return validtionErrors.isEmpty()
    }

    /**
     * Only stores the message; it appears at the next bind or through setErrorAndShow.
     */
    override fun setError(error: String) {
        errors.add(error)
    }

    override fun clearError() {
        errors.clear()
    }

    /**
     * Stores the error and shows it at once on the attached layout, if there is one.
     */
    fun setErrorAndShow(error: String) {
        setError(error)
        watcher.til?.isErrorEnabled = true
        watcher.til?.error = error
    }

    /**
     * A plain comparison, so null and "" count as different values.
     */
    override val isValueChanged: Boolean get() {
        Log.d("APP_TAG", "InputStringItem $title isValueChanged: ")
        return value != originalValue
    }

    /**
     * Restores originalValue and rebinds. bind writes the value with the watcher detached, so
     * onValueChanged is not called.
     */
    override fun clear() {
        value = originalValue
        notifyChanged()
    }

    /**
     * Clears stored and visible errors but leaves isErrorEnabled as it was. The watcher path, by
     * contrast, also turns it off.
     */
    fun clearErrors() {
        errors.clear()
        watcher.til?.error = null
    }
}
