/*
 * Shows a password-reset form by reusing the login layout: the phone comes from the fragment
 * arguments, is passed to the view model in onCreate and shown in a locked field, while the
 * password field and button are relabelled. Tapping the button hands the typed password to the
 * view model. Each edit of the password clears its error and re-checks whether the button may be
 * enabled.
 */
package ru.zendafen.template.presentation.screens.auth.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FLoginBinding
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment
import ru.zendafen.template.presentation.utils.extensions.applyArgs
import ru.zendafen.template.presentation.utils.extensions.applyBottomInsetsAsMargin
import ru.zendafen.template.presentation.utils.extensions.applyStatusBarInsetsAsPadding

/**
 * Hilt generates Hilt_ResetPasswordFragment on top of BaseMvvmFragment, so the fragment extends
 * that generated class and not BaseMvvmFragment itself.
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class ResetPasswordFragment : Hilt_ResetPasswordFragment<IResetPasswordVm>(R.layout.f_login) {

    companion object {
        private const val PHONE_ARG = "PHONE_ARG"

        /**
         * The phone goes into the arguments bundle, so the fragment can read it back after it is
         * recreated.
         */
        fun newInstance(phone: String) =
            ResetPasswordFragment().applyArgs {
                putString(PHONE_ARG, phone)
            }
    }

    /**
     * The property is typed as the interface, but viewModels builds the concrete ResetPasswordVm
     * scoped to this fragment.
     */
    override val vm: IResetPasswordVm by viewModels<ResetPasswordVm>()
    override val materialToolbar: MaterialToolbar?
        get() = null
    override val isBottomNavViewVisible = false

    private val binding by viewBinding(FLoginBinding::bind)

    /**
     * Gives an empty string when there are no arguments or no stored phone.
     */
    private val phone get() = arguments?.getString(PHONE_ARG) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists, and it runs again each time the fragment is recreated,
        // always with the same phone from the arguments.
        vm.init(phone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivLogo.applyStatusBarInsetsAsPadding()
        binding.btnLogin.applyBottomInsetsAsMargin()

        // The layout is shared with login, so the register link is hidden here.
        binding.tvRegister.isVisible = false

        // The phone field is disabled so the user cannot change the number the reset is for.
        binding.tilPhone.isEnabled = false
        binding.etPhone.setText(phone)

        binding.tilPassword.hint = "Новый пароль"
        binding.btnLogin.text = "Сохранить пароль"
        binding.btnLogin.setOnClickListener {
            // The text is sent as typed, and submitResetPassword rejects a blank value itself.
            vm.onSubmitClick(binding.etPassword.text.toString())
        }
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.tilPassword.error = null
                validateButton()
            }
        })
    }

    /**
     * The button is enabled only if the password has a non-whitespace character, so "   " disables
     * it. This runs only after an edit, so before the first edit the button keeps its layout
     * state.
     */
    private fun validateButton() {
        val pass = binding.etPassword.text.toString()
        binding.btnLogin.isEnabled = pass.isNotBlank()
    }
}
