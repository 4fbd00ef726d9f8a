/*
 * Wraps a decimal text field as a list item that keeps its own current value, original value and
 * error list. On bind it writes the value and first stored error into the views and attaches a
 * watcher, which parses each edit back into value, clears the shown error, applies optional
 * transformations and fires the change callback. validate stores errors and rebinds to show them,
 * while silentValidate only checks.
 */
package ru.zendafen.template.presentation.groups.input

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlin.math.min
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IInputEditDoubleBinding

data class InputDoubleItem(
    override var originalValue: Double?,
    override var value: Double?,
    override val allowEmpty: Boolean,
    val hint: String,
    val endDrawableRes: Int? = null,
    val afterTextChanged: (() -> Unit)? = null,
    val additionalValidations: ((Double?) -> List<String>)? = null,
    var isEnabled: Boolean = true,
    val transformations: ((String) -> String)? = null
) : BindableItem<IInputEditDoubleBinding>(), BaseInputItem<Double> {
    /**
     * Set only between bind and unbind so the watcher can reach the current views; null while the
     * item is not bound.
     */
    private var binding: IInputEditDoubleBinding? = null
    /**
     * Shown only through bind, which puts the first entry into tilText.error, so an error added by
     * setError appears at the next rebind.
     */
    private val errors = mutableListOf<String>()

    override fun getLayout(): Int = R.layout.i_input_edit_double

    override fun initializeViewBinding(view: View): IInputEditDoubleBinding {
        val binding = IInputEditDoubleBinding.bind(view)
        return binding
    }

    override fun bind(viewBinding: IInputEditDoubleBinding, position: Int) {
        this.binding = viewBinding
        with(viewBinding) {
            tilText.hint = hint
            text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            tilText.error = errors.firstOrNull()
            // Detach the watcher so that setting the bound value does not count as user input
            text.removeTextChangedListener(watcher)
            text.setText(value?.toString())
            text.addTextChangedListener(watcher)
            text.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            tilText.invalidate()
            if (endDrawableRes != null) {
                tilText.endIconMode = TextInputLayout.END_ICON_CUSTOM
                tilText.setEndIconDrawable(endDrawableRes)
            } else {
                tilText.endIconMode = TextInputLayout.END_ICON_NONE
                tilText.endIconDrawable = null
            }
            tilText.isEnabled = isEnabled
        }
    }

    /**
     * Detaching the watcher keeps a recycled view, reused by another item, from writing into this
     * item's value.
     */
    override fun unbind(viewHolder: GroupieViewHolder<IInputEditDoubleBinding>) {
        this.binding = null
        viewHolder.binding.text.removeTextChangedListener(watcher)
        super.unbind(viewHolder)
    }

    override val validationErrors: List<String> get() {
        val localErrors = mutableListOf<String>()
        // An empty optional field returns early, so additionalValidations never receives null when
        // allowEmpty is true.
        if (this.value == null && allowEmpty) {
            return localErrors
        }
        if (this.value == null && !allowEmpty) {
            localErrors.add("Не может быть пустым")
        }
        // Zero is rejected only for required fields; with allowEmpty, 0.0 passes the built-in
        // checks.
        if (this.value == 0.0 && !allowEmpty) {
            localErrors.add("Не может быть 0")
        }
        localErrors.addAll(additionalValidations?.invoke(this.value) ?: emptyList())
        return localErrors
    }

    override fun validate(): Boolean {
        errors.clear()
        errors.addAll(validationErrors)
        notifyChanged()
        return errors.isEmpty()
    }

    override fun silentValidate(): Boolean {
        return validationErrors.isEmpty()
    }

    override fun setError(error: String) {
        errors.add(error)
    }

    override fun clearError() {
        errors.clear()
        notifyChanged()
    }

    /**
     * Falls back to 0.0 for an empty field, unlike validatedNullableValue.
     */
    override val validatedValue: Double get() {
        return this.value ?: 0.0
    }

    override val validatedNullableValue: Double? get() {
        return this.value
    }

    override val isValueChanged: Boolean get() {
        return validatedNullableValue != originalValue
    }

    /**
     * Resets value and rebinds, which writes the text back; with no original value the field shows
     * 0.0 rather than staying empty.
     */
    override fun clear() {
        value = originalValue ?: 0.0
        notifyChanged()
    }

    private val watcher =
        object : TextWatcher {
            // Record where the last edit landed so the cursor can be restored after a
            // transformation rewrites the text.
            private var curCount = 0
            private var curStart = 0

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                curStart = start
                curCount = count
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty or unparsable text sets value to null.
                value = s.toString().toDoubleOrNull()
                if (binding?.tilText?.error != null) {
                    binding?.tilText?.error = null
                    binding?.tilText?.isErrorEnabled = false
                }
                val et = binding?.text
                transformations?.let { transformations ->
                    val currentString = s.toString()
                    val newString = transformations(currentString)
                    if (currentString != newString) {
                        // Puts the cursor after the edited text, capped to the new length: an edit
                        // at start 2 adding 1 character gives 3, or 2 if the transformed text is
                        // only two characters long.
                        val placeToChange =
                            min(curStart + curCount, newString.length)
                        // The watcher is still attached, so this setText runs afterTextChanged
                        // again; it settles only once the transformation returns its input
                        // unchanged.
                        et?.setText(newString)
                        et?.setSelection(placeToChange)
                    }
                }
                afterTextChanged?.invoke()
            }
        }
}
