/*
 * Wraps an editable text field. A TextWatcher copies each edit into currentValue, passes it to the
 * afterTextChanged callback, then runs transformations, which may rewrite the text and move the
 * cursor. An editor action sends non-blank text to onActionClick and empties the field. bind
 * attaches the watcher and stores the binding and EditText; unbind detaches them, so clear and
 * transformations only act while the item is bound.
 */
package ru.zendafen.template.presentation.groups.input

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlin.math.min
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IInputTextBinding

data class InputTextItem(
    var initValue: String,
    var currentValue: String,
    val afterTextChanged: ((String) -> Unit)? = null,
    val onActionClick: ((String) -> Unit)? = null,
    val additionalValidations: ((String, MutableList<String>) -> Unit)? = null,
    val transformations: ((String) -> String)? = null
) : BindableItem<IInputTextBinding>() {

    private var binding: IInputTextBinding? = null

    override fun getLayout(): Int = R.layout.i_input_text

    private val watcher = object : TextWatcher {
        var et: EditText? = null
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // Start and inserted length of the latest change, recorded in onTextChanged and used to
        // place the cursor after a transformation.
        private var curStart: Int = 0
        private var curCount: Int = 0

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            curStart = start
            curCount = count
        }

        override fun afterTextChanged(s: Editable) {
            currentValue = s.toString()
            afterTextChanged?.invoke(currentValue)
            transformations?.let { transformations ->
                val text = s.toString()
                val newText = transformations(text)
                if (text != newText) {
                    // Keep the cursor after the last edit, clamped to the transformed text
                    val position = min(curStart + curCount, newText.length)
                    // setText runs afterTextChanged again, and this settles once transformations
                    // returns its input unchanged.
                    et?.setText(newText)
                    et?.setSelection(position)
                }
            }
        }
    }

    override fun bind(viewBinding: IInputTextBinding, position: Int) {
        binding = viewBinding
        viewBinding.root.setText(currentValue)
        viewBinding.etInputTextField.addTextChangedListener(watcher)
        viewBinding.root.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || event?.action == KeyEvent.ACTION_DOWN) {
                if (currentValue.isNotBlank()) {
                    onActionClick?.invoke(currentValue)
                    viewBinding.root.setText("")
                }
                true
            } else false
        }
        watcher.et = viewBinding.root
    }

    /**
     * Detaching stops a recycled view from writing into this item's currentValue.
     */
    override fun unbind(viewHolder: GroupieViewHolder<IInputTextBinding>) {
        viewHolder.binding.root.removeTextChangedListener(watcher)
        watcher.et = null
        binding = null
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View): IInputTextBinding =
        IInputTextBinding.bind(view)

    /**
     * Does nothing while the item is unbound.
     */
    fun clear() {
        binding?.root?.setText("")
    }
}
