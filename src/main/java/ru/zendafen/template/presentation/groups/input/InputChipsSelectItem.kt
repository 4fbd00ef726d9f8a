/*
 * A Groupie list item that shows a hint, one chip for each entry of items and an error line, and
 * tracks which entry is checked. bind rebuilds the chips from items and checkedItem, and it
 * installs a listener that writes the user's choice back to checkedItem and passes it to
 * onChipClick. validate copies validationErrors into errors and calls notifyChanged, so the next
 * bind shows the first error. The listener and validation share wasSelected and errors.
 */
package ru.zendafen.template.presentation.groups.input

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IInputChipItemBinding
import ru.renretro.cai.trails.databinding.IInputChipsBinding

data class InputChipsSelectItem<C>(
    val hint: String,
    val items: List<C>,
    //Элемент из списка возможных для выбора
    var initItem: C?,
    var checkedItem: C?,
    override var originalValue: C?,
    override var value: C?,
    override val allowEmpty: Boolean,
    val onChipClick: (C?) -> Unit,
    val chipGenerator: (C) -> ChipData<C>,
    val additionalValidations: (() -> List<String>)? = null,
    var isEnabled: Boolean = true
) : BindableItem<IInputChipsBinding>(), BaseInputItem<C> {

    /**
     * The listener sets this once the checked state first changes. After that, validation requires
     * a selection even when initItem was given.
     */
    private var wasSelected = false
    private val errors = mutableListOf<String>()

    override val validationErrors: List<String>
        get() {
            val localErrors = mutableListOf<String>()
            // An empty selection counts as an error only when allowEmpty is false and either the
            // user has touched the chips or there was no initial item. For example, if initItem is
            // set, the chips are untouched and checkedItem is null, no error is added.
            if (!allowEmpty && (wasSelected || initItem == null)) {
                if (checkedItem == null) {
                    localErrors.add("No item selected")
                }
            }
            Log.d("APP_TAG", "getValidationErrorsInputChipsSelectItem: $hint getValidationErrors localErrors $localErrors")
            return localErrors + ((additionalValidations?.invoke()) ?: emptyList())
        }

    /**
     * Replaces the stored errors instead of adding to them. notifyChanged causes a rebind, and
     * that rebind updates tvError.
     */
    override fun validate(): Boolean {
        errors.clear()
        errors.addAll(validationErrors)
        notifyChanged()
        Log.d("APP_TAG", "InputChipsSelectItem: $hint validate errors $errors")
        return errors.isEmpty()
    }

    /**
     * Appends the error without calling notifyChanged, so it only becomes visible on the next
     * bind.
     */
    override fun setError(error: String) {
        errors.add(error)
    }

    override fun clearError() {
        errors.clear()
    }

    /**
     * When nothing is checked, this falls back to the first item. It throws only if items is also
     * empty.
     */
    override val validatedValue: C get() {
        return checkedItem
            ?: items.firstOrNull()
            ?: error("InputChipsSelectItem getValidatedValue not validated")
    }

    override val validatedNullableValue: C? get() {
        return checkedItem
    }

    override val isValueChanged: Boolean get() {
        // The also block only logs and returns checkedItem unchanged, so the result is an equals
        // comparison of initItem with checkedItem.
        return initItem != checkedItem.also {
            Log.d("APP_TAG", "InputChipsSelectItem isValueChanged: $hint initItem $initItem checkedItem $checkedItem")
        }
    }

    override fun bind(viewBinding: IInputChipsBinding, position: Int) {
        with(viewBinding) {
            // Clearing first keeps a rebound, recycled view from collecting duplicate chips.
            chipsGroup.removeAllViews()
            tvHint.text = hint
            val inflater = LayoutInflater.from(chipsGroup.context)
            items.forEach { item ->
                val chipData = chipGenerator.invoke(item)
                IInputChipItemBinding.inflate(inflater, chipsGroup, false)
                    .root
                    .apply {
                        text = chipData.title
                        isCheckable = chipData.isCheckable
                        // The tag carries the item so the listener can map a checked view id back
                        // to its item.
                        tag = item
                        isChecked = item == checkedItem
                        isEnabled = this@InputChipsSelectItem.isEnabled
                    }
                    .also(chipsGroup::addView)
            }
            val firstError = errors.firstOrNull()
            Log.d("APP_TAG", "InputChipsSelectItem: $hint bind firstError $firstError")
            firstError?.also {
                tvError.text = it
                tvError.isVisible = true
            }
                ?: kotlin.run {
                    tvError.text = null
                    tvError.isVisible = false
                }

            // Each bind replaces this listener. If checkedIds is empty, the selection is cleared
            // and onChipClick gets null. If no child Chip matches the id, the listener returns
            // without changing checkedItem, although wasSelected and the cleared errors still
            // apply.
            chipsGroup.setOnCheckedStateChangeListener { group, checkedIds ->
                wasSelected = true
                errors.clear()
                val item = checkedIds.firstOrNull()?.let { checkedId ->
                    group.children.toList().firstOrNull { it.id == checkedId }
                        ?.let { it as? Chip }
                        ?.tag
                        ?: return@setOnCheckedStateChangeListener
                } ?: run {
                    checkedItem = null
                    onChipClick(null)
                    return@setOnCheckedStateChangeListener
                }
                checkedItem = item as C
                onChipClick(item)
                // Hides the error directly instead of rebinding.
                tvError.isVisible = false
            }

            chipsGroup.isEnabled = isEnabled

        }
    }

    /**
     * Leaves wasSelected and errors as they are. The rebind then shows no chip as checked.
     */
    override fun clear() {
        checkedItem = null
        notifyChanged()
    }

    override fun initializeViewBinding(view: View): IInputChipsBinding {
        return IInputChipsBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.i_input_chips
    }

}
