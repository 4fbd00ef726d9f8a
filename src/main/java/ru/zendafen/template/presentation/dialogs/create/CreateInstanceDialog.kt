/*
 * Shows a dialog that asks for a name, then passes the typed text and a caller-supplied result
 * code to CreateInstanceDialogVm before closing. Callers build it through newInstance, which
 * stores the title, hint, button label and result code in the fragment arguments. The getters
 * below read those arguments again on each access, so the values survive when the fragment is
 * recreated.
 */
package ru.zendafen.template.presentation.dialogs.create

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.DBaseCreateInstanceBinding
import androidx.fragment.app.DialogFragment

@AndroidEntryPoint(DialogFragment::class)
class CreateInstanceDialog : Hilt_CreateInstanceDialog(R.layout.d_base_create_instance) {
  private val vm by viewModels<CreateInstanceDialogVm>()

  private val binding by viewBinding(DBaseCreateInstanceBinding::bind)

  /**
   * A non-null assertion: a dialog created without RESULT_CODE_ARG in its arguments throws here on
   * the first confirm click.
   */
  private val resultCodeArg: String get() = requireArguments().getString(RESULT_CODE_ARG)!!

  private val hintArg: String? get() = requireArguments().getString(HINT_ARG)

  private val titleArg: String? get() = requireArguments().getString(TITLE_ARG)

  private val actionNameArg: String? get() = requireArguments().getString(ACTION_NAME_ARG)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.add.setOnClickListener {
      // The text is read when the button is clicked, so an empty field is passed on as an empty
      // string; dismiss runs only after this call returns.
      vm.onConfirmClick(binding.etName.text.toString(), resultCodeArg)
      dismiss()
    }
    binding.cancel.setOnClickListener { dismiss() }
    hintArg?.let { binding.tilName.hint = it }
    binding.title.text = titleArg
    binding.add.text = actionNameArg
  }

  companion object {
    private const val ACTION_NAME_ARG = "ACTION_NAME_ARG"
    private const val HINT_ARG = "HINT_ARG"
    private const val RESULT_CODE_ARG = "RESULT_CODE_ARG"
    private const val TITLE_ARG = "TITLE_ARG"

    fun newInstance(
      title: String,
      hint: String,
      actionName: String,
      resultCode: String
    ): CreateInstanceDialog {
      val fragment = CreateInstanceDialog()
      val bundle = Bundle()
      bundle.putString(RESULT_CODE_ARG, resultCode)
      bundle.putString(HINT_ARG, hint)
      bundle.putString(TITLE_ARG, title)
      bundle.putString(ACTION_NAME_ARG, actionName)
      fragment.arguments = bundle
      return fragment
    }
  }
}
