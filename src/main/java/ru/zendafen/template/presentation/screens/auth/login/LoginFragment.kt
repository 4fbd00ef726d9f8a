/*
 * Collects a phone and a password, checks both locally, and forwards the login, registration and
 * forgot-password clicks to the view model. Text watchers clear field errors and re-validate
 * silently, which only toggles the login button. A button click re-validates with errors shown and
 * calls vm.onLoginClick only when both fields pass. When DemoCredentials.isEnabled() returns true,
 * the fields are prefilled and one login is posted on first creation.
 */
package ru.zendafen.template.presentation.screens.auth.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FLoginBinding
import ru.renretro.cai.trails.domain.auth.DemoCredentials
import ru.zendafen.template.presentation.utils.extensions.applyBottomInsetsAsMargin
import ru.zendafen.template.presentation.utils.extensions.applyStatusBarInsetsAsPadding
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

/**
 * Экран авторизации
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class LoginFragment :
    Hilt_LoginFragment<ILoginVm>(R.layout.f_login) {
    /**
     * The view model is obtained through viewModels, so it keeps its state across configuration
     * changes.
     */
    override val vm by viewModels<LoginVm>()

    private val binding by viewBinding(FLoginBinding::bind)

    override val isBottomNavViewVisible = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The logo is padded below the status bar and the button is lifted above the bottom system
        // insets.
        binding.ivLogo.applyStatusBarInsetsAsPadding()
        binding.btnLogin.applyBottomInsetsAsMargin()


        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No-op
            }

            // Editing clears the old error and checks again without showing new messages, so the
            // button turns on once both fields pass.
            override fun afterTextChanged(s: Editable?) {
                binding.tilPhone.error = null
                validateButton(isSilent = true)
            }
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.tilPassword.error = null
                validateButton(isSilent = true)
            }
        })

        // Validation here is not silent, so any failing field shows its message before anything is
        // sent.
        binding.btnLogin.setOnClickListener {
            val isValid: Boolean = validateButton()
            if (isValid)
                vm.onLoginClick(
                    binding.etPhone.text.toString(),
                    binding.etPassword.text.toString()
                )
        }

        binding.tvRegister.setOnClickListener {
            vm.onRegisterClick()
        }

        binding.tvForgotPassword.setOnClickListener {
            vm.onForgotPasswordClick()
        }


        // Demo mode: prefill credentials and log in automatically on first creation
        if (DemoCredentials.isEnabled()) {
            // setText also fires the watchers above. The prefilled phone has 11 characters, so
            // validatePhone accepts it.
            binding.etPhone.setText("80000000000")
            binding.etPassword.setText("DEMO_PASSWORD")
            validateButton(isSilent = true)

            // A null saved state means first creation, so recreating the fragment does not log in
            // again.
            if (savedInstanceState == null) {
                // The login is deferred until after the current frame, and the isAdded check drops
                // it if the fragment has been detached in the meantime.
                view.post {
                    if (!isAdded) return@post
                    val isValid = validateButton(isSilent = true)
                    if (isValid) {
                        vm.onLoginClick(
                            binding.etPhone.text.toString(),
                            binding.etPassword.text.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Only blankness and length are checked, not digits. "89780000000" passes, while "8978" fails
     * with the format message unless the call is silent.
     */
    private fun validatePhone(isSilent: Boolean): Boolean {
        val phone = binding.etPhone.text.toString()
        if (phone.isBlank()) {
            if (!isSilent) binding.tilPhone.error = "Введите номер телефона"
            return false
        } else if (phone.length != 11) {
            if (!isSilent) binding.tilPhone.error = "Формат телефона 8 978 000 00 00"
            return false
        }
        return true
    }

    /**
     * Any non-blank text passes; whitespace-only input counts as empty.
     */
    private fun validatePassword(isSilent: Boolean): Boolean {
        val password = binding.etPassword.text.toString()
        if (password.isBlank()) {
            if (!isSilent) binding.tilPassword.error = "Введите пароль"
            return false
        }
        return true
    }

    /**
     * Both validators run before the results are combined, so each field can set its own error
     * even when the other fails.
     */
    private fun validateButton(isSilent: Boolean = false): Boolean {
        val isPhoneValid = validatePhone(isSilent)
        val isPasswordValid = validatePassword(isSilent)
        val isEnable = isPhoneValid && isPasswordValid
        binding.btnLogin.isEnabled = isEnable
        return isEnable
    }

    companion object {
        private const val KEY = "KEY"

        /**
         * Фабричный метод создания фрагмента.
         * Устанавливает значение переменной при создании фрагмента.
         * @return The new instance.
         */
        fun newInstance(value: String): LoginFragment {
            // The value is stored in arguments, so it is restored when the fragment is recreated.
            return LoginFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY, value)
                }
            }
        }
    }

    /**
     * Returns an empty string when there are no arguments or KEY is absent.
     */
    val keyValue: String
        get() {
            val bundle = arguments
            return bundle?.getString(KEY, "") ?: ""
        }
}
