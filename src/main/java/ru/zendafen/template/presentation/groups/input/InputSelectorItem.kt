/*
 * Backs a form field whose text is never typed. It shows toString(value) and passes taps to
 * onClick, so the caller picks a value and writes it back. Errors sit in a private list that bind
 * reads, and only the first one is shown. validate rebuilds that list from validationErrors and
 * calls notifyChanged so the item rebinds. silentValidate works out the same errors without
 * storing or showing them.
 */
package ru.zendafen.template.presentation.groups.input

import android.view.View
import androidx.annotation.DrawableRes
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Locale
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IInputSelectorBinding

data class InputSelectorItem<V>(
    override var originalValue: V?,
    override var value: V?,
    override val allowEmpty: Boolean = false,
    var title: String?,
    val toString: (V?) -> String,
    @DrawableRes
    val endDrawableRes: Int? = null,
    val onClick: () -> Unit,
    val additionalValidations: ((V?, MutableList<String>) -> Unit)? = null,
    var isEnabled: Boolean = true
) : BindableItem<IInputSelectorBinding>(), BaseInputItem<V> {

    /**
     * Errors that bind shows. setError appends here without rebinding, so its message only appears
     * at the next bind.
     */
    private val errors = mutableListOf<String>()

    override fun getLayout(): Int = R.layout.i_input_selector

    override fun initializeViewBinding(view: View): IInputSelectorBinding =
        IInputSelectorBinding.bind(view)

    override fun bind(viewBinding: IInputSelectorBinding, position: Int) {
        viewBinding.tilText.hint = title
        errors.firstOrNull()?.let {
            viewBinding.tilText.isErrorEnabled = true
            viewBinding.tilText.error = it
        } ?: run {
            viewBinding.tilText.error = null
            viewBinding.tilText.isErrorEnabled = false
        }
        viewBinding.text.setText(toString(value))
        viewBinding.text.setOnClickListener { onClick() }
        if (endDrawableRes != null) {
            viewBinding.tilText.setEndIconDrawable(endDrawableRes)
        } else {
            viewBinding.tilText.endIconDrawable = null
        }
        viewBinding.tilText.isEnabled = isEnabled
    }

    /**
     * A disabled field yields no errors. Otherwise a null value without allowEmpty gives the
     * required-field message first; for example, title "Город" gives "Введите город". Any messages
     * from additionalValidations follow in the order they were added.
     */
    override val validationErrors: List<String> get() {
        if (!isEnabled) return listOf()
        val errors = mutableListOf<String>()
        if (value == null && !allowEmpty) {
            errors.add("Введите ${title?.lowercase(Locale.getDefault())}")
        }
        // Additional validations collect into their own list and are appended afterwards
        val additionalErrors = mutableListOf<String>()
        additionalValidations?.invoke(value, additionalErrors)
        errors.addAll(additionalErrors)
        return errors
    }

    override fun validate(): Boolean {
        this.errors.clear()
        val errors = validationErrors
        this.errors.addAll(errors)
        notifyChanged()
        return this.errors.isEmpty()
    }

    /**
     * Throws IllegalStateException via error when value is null, whatever allowEmpty says.
     */
    override val validatedValue: V get() {
        return value ?: error(title + " нет значения")
    }

    override val validatedNullableValue: V? get() {
        return value
    }

    override val isValueChanged: Boolean get() {
        return validatedNullableValue != originalValue
    }

    override fun silentValidate(): Boolean {
        return validationErrors.isEmpty()
    }

    override fun setError(error: String) {
        this.errors.add(error)
    }

    override fun clearError() {
        errors.clear()
        notifyChanged()
    }

    /**
     * originalValue is kept, so after clear isValueChanged is true whenever originalValue was
     * non-null.
     */
    override fun clear() {
        value = null
        notifyChanged()
    }

}
