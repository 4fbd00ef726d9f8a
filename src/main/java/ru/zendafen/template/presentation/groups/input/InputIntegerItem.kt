/*
 * Backs a Groupie list row that edits an optional integer inside a Material TextInputLayout and
 * validates it. bind copies the title, the first stored error, the value, the end icon and the
 * enabled state into the views. A TextWatcher writes each edit back into value, hides any shown
 * error, can rewrite the text through transformations, and then calls onValueChange. validate
 * refills the errors list from validationErrors and calls notifyChanged, so the next bind shows
 * the first message. binding is set only between bind and unbind, so the watcher's view updates
 * are skipped outside that window.
 */
package ru.zendafen.template.presentation.groups.input

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.annotation.DrawableRes
import com.google.android.material.textfield.TextInputLayout
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IInputEditIntegerBinding
import kotlin.math.min

data class InputIntegerItem(
    override var originalValue: Int?,
    override var value: Int?,
    override val allowEmpty: Boolean,
    val title: String,
    @DrawableRes val endDrawableRes: Int? = null,
    val onValueChange: (() -> Unit)? = null,
    val additionalValidations: ((value: Int?) -> List<String>)? = null,
    var isEnabled: Boolean = true,
    val transformations: ((String) -> String)? = null,
) : BindableItem<IInputEditIntegerBinding>(), BaseInputItem<Int> {
    private var binding: IInputEditIntegerBinding? = null
    /**
     * Raw text of the last edit, refreshed by the watcher; bind does not read it.
     */
    private var currentStringValue: String = "${this.value ?: ""}"

    override fun getLayout(): Int {
        return R.layout.i_input_edit_integer
    }

    override fun initializeViewBinding(view: View): IInputEditIntegerBinding {
        return IInputEditIntegerBinding.bind(view)
    }

    override fun bind(viewBinding: IInputEditIntegerBinding, position: Int) {
        binding = viewBinding
        viewBinding.tilText.hint = title

        // Only the first collected message is shown: if errors holds a zero message and an extra
        // validator message, only the zero message appears.
        val error = errors.firstOrNull()
        if (error != null) {
            viewBinding.tilText.isErrorEnabled = true
            viewBinding.tilText.error = error
        } else {
            viewBinding.tilText.error = null
            viewBinding.tilText.isErrorEnabled = false
        }

        // Detach the watcher while filling the field so the programmatic setText does not
        // overwrite value or fire the onValueChange callback.
        viewBinding.text.removeTextChangedListener(watcher)
        viewBinding.text.setText(value?.toString())
        viewBinding.text.addTextChangedListener(watcher)
        viewBinding.text.inputType = InputType.TYPE_CLASS_NUMBER
        viewBinding.tilText.invalidate()
        if (endDrawableRes != null) {
            viewBinding.tilText.endIconMode = TextInputLayout.END_ICON_CUSTOM
            viewBinding.tilText.setEndIconDrawable(endDrawableRes)
        } else {
            viewBinding.tilText.endIconMode = TextInputLayout.END_ICON_NONE
            viewBinding.tilText.setEndIconDrawable(null)
        }
        viewBinding.tilText.isEnabled = isEnabled
    }

    override fun unbind(viewHolder: GroupieViewHolder<IInputEditIntegerBinding>) {
        binding = null
        viewHolder.binding.text.removeTextChangedListener(watcher)
        super.unbind(viewHolder)
    }

    /**
     * Filled by validate and setError and emptied by validate and clearError; bind reads it.
     */
    private val errors = mutableListOf<String>()

    /**
     * Rebuilt on each read from value. A null value with allowEmpty returns no errors and skips
     * additionalValidations. When empty is not allowed, 0 adds one message and null adds another,
     * and the extra validator still runs on the value, including null.
     */
    override val validationErrors: List<String>
        get() {
            val localErrors = mutableListOf<String>()
            if (value == null && allowEmpty) return localErrors
            if (!allowEmpty) {
                if (value != null && value == 0) {
                    localErrors.add("Не может быть 0")
                }
                if (value == null) {
                    localErrors.add("Не может быть пустым")
                }
            }
            localErrors += additionalValidations?.invoke(value) ?: listOf()
            return localErrors
        }

    /**
     * Replaces the stored errors rather than adding to them, then triggers a rebind; returns true
     * when no errors were found.
     */
    override fun validate(): Boolean {
        errors.clear()
        errors.addAll(validationErrors)
        notifyChanged()
        return errors.isEmpty()
    }

    /**
     * Applies the same rules without changing errors or the views.
     */
    override fun silentValidate(): Boolean {
        return validationErrors.isEmpty()
    }

    /**
     * Appends without notifyChanged, so the message shows only when the row is next bound.
     */
    override fun setError(error: String) {
        errors.add(error)
    }

    override fun clearError() {
        errors.clear()
        notifyChanged()
    }

    override val validatedValue: Int
        get() {
            // Null reads as 0, so here an empty field looks the same as an entered 0.
            return value ?: 0
        }

    override val validatedNullableValue: Int?
        get() {
            return value
        }

    override val isValueChanged: Boolean
        get() = validatedNullableValue != originalValue

    override fun clear() {
        // Resets to originalValue, or 0 when that is null; the field text follows on the rebind
        // that notifyChanged triggers.
        value = (originalValue ?: 0)
        notifyChanged()
    }

    /**
     * Created once per item, so the remove and add calls in bind and unbind act on the same
     * listener.
     */
    private val watcher = object : TextWatcher {
        // End of the last edit, used to place the cursor after a transformation
        private var curStart: Int = 0
        private var curCount: Int = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Records where the edit landed: typing one digit at index 3 gives start 3 and count 1, so
        // a later cursor position is 4.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            curStart = start
            curCount = count
        }

        override fun afterTextChanged(s: Editable?) {
            // Empty text, non-numeric text and numbers outside the Int range all become null.
            value = s.toString().toIntOrNull()
            currentStringValue = s.toString()
            if (binding?.tilText?.error != null) {
                binding?.tilText?.error = null
                binding?.tilText?.isErrorEnabled = false
            }
            val et = binding?.text
            Log.d("APP_TAG", "InputIntegerItem afterTextChanged: transformations ${transformations!= null}")

            transformations?.let {
                val currentString = s.toString()
                val newString = it.invoke(currentString)
                Log.d(
                    "APP_TAG",
                    "InputIntegerItem afterTextChanged: currentString $currentString newString $newString"
                )
                if (currentString != newString) {
                    // Puts the cursor after the inserted text, clamped to the new length: an
                    // insert at index 5 with count 1, transformed to 4 characters, puts it at 4.
                    val placeToChange = min(curStart + curCount, newString.length)
                    // The watcher is still attached, so setText re-enters afterTextChanged and
                    // value is parsed again from the transformed text.
                    et?.setText(newString)
                    et?.setSelection(placeToChange)
                }
            }

            val s = currentStringValue
            onValueChange?.invoke()
        }
    }
}
