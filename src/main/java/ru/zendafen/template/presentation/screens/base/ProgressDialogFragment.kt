/*
 * A progress dialog that cannot be cancelled, inflates its own layout and can show text chosen by
 * the caller. newInstance keeps the text in a plain field, and onViewCreated copies it into the
 * bound text view once that view exists.
 */
package ru.zendafen.template.presentation.screens.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.DialogFragmentProgressBinding

class ProgressDialogFragment : DialogFragment(){

    private val binding: DialogFragmentProgressBinding by viewBinding(DialogFragmentProgressBinding::bind)

    private var dialogText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close it, so whoever shows it must dismiss it.
        isCancelable = false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_fragment_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no text passed, the layout's own text stays in place.
        dialogText?.let {
            binding.tvDialogText.text = it
        }
    }

    companion object {

        fun newInstance(dialogText: String? = null) = ProgressDialogFragment().apply {
            this.dialogText = dialogText
        }
    }
}
