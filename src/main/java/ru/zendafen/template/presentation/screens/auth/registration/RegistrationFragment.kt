/*
 * Registration screen that collects a full name, a phone and a password, enables its register
 * button only while all three pass local checks, and hands the texts to the view model on click.
 * The text watchers re-run the checks silently after each edit, so error messages are only set
 * from the click path. The string stored under KEY by newInstance is readable here through
 * keyValue and also decides where the view model navigates after success.
 */
package ru.zendafen.template.presentation.screens.auth.registration

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.BuildConfig
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FRegistrationBinding
import ru.zendafen.template.presentation.utils.extensions.applyBottomInsetsAsMargin
import ru.zendafen.template.presentation.utils.extensions.applyStatusBarInsetsAsPadding
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class RegistrationFragment() : Hilt_RegistrationFragment<IRegistrationVm>(R.layout.f_registration) {

    /**
     * The viewModels delegate creates the concrete RegistrationVm, while the property exposes it
     * only through the IRegistrationVm type the base class expects.
     */
    override val vm: IRegistrationVm by viewModels<RegistrationVm>()

    private val binding by viewBinding(FRegistrationBinding::bind)

    /**
     * Returns an empty string both when no arguments were set and when the key is absent, so
     * callers never see null.
     */
    val keyValue: String
        get() = arguments?.getString(KEY, "") ?: ""

    companion object {
        private const val KEY = "KEY"

        /**
         * The default empty value makes the view model treat the screen as having no caller
         * waiting for a result.
         */
        fun newInstance(value: String = ""): RegistrationFragment =
            RegistrationFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY, value)
                this.arguments = bundle
            }
    }

    override val isBottomNavViewVisible: Boolean = false
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            appBar.applyStatusBarInsetsAsPadding()
    
            btnRegister.applyBottomInsetsAsMargin()

            // Only afterTextChanged does work, so the button state follows the input without
            // showing errors while typing.
            etFio.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
    
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
    
                override fun afterTextChanged(p0: Editable?) {
                    validateButton(true)
                }
            })
            etPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
    
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
    
                override fun afterTextChanged(p0: Editable?) {
                    validateButton(true)
                }
            })
            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
    
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
    
                override fun afterTextChanged(p0: Editable?) {
                    validateButton(true)
                }
            })
            // Runs the checks non-silently so invalid fields get their messages. Because
            // validateButton short-circuits, only the first failing field is marked.
            btnRegister.setOnClickListener {
                if (validateButton(false)) {
                    vm.onRegistrationClick(
                        etFio.text.toString(),
                        etPhone.text.toString(),
                        etPassword.text.toString()
                    )
                }
            }
            // Setting these texts fires the watchers, and the values pass every check, so in debug
            // builds the button ends up enabled.
            if (BuildConfig.DEBUG) {
                etFio.setText("Test User")
                etPhone.setText("80000000000")
                etPassword.setText("password")
            }
        }
    }

    private fun validateName(isSilent: Boolean = true): Boolean {
        val name = binding.etFio.text.toString()
        when {
            name.isBlank() -> {
                if (!isSilent) {
                    binding.tilFio.error = "Введите ФИО"
                }
                return false
            }
            else -> {
                // A valid field clears its error even in silent mode, so correcting the text
                // removes a message left by an earlier click.
                binding.tilFio.error = null
                return true
            }
        }
    }

    private fun validatePhone(isSilent: Boolean = true): Boolean {
        val phone = binding.etPhone.text.toString()
        when {
            phone.isBlank() -> {
                if (!isSilent) {
                    binding.tilPhone.error = "Введите телефон"
                }
                return false
            }
            // Counts characters, not digits: an 11-character string such as 80000000000 passes,
            // while a 12-character one with a leading plus sign fails.
            phone.length != 11 -> {
                if (!isSilent) {
                    binding.tilPhone.error = "Номер должен содержать 11 цифр"
                }
                return false
            }
            else -> {
                binding.tilPhone.error = null
                return true
            }
        }
    }

    private fun validatePassword(isSilent: Boolean = true): Boolean {
        val password = binding.etPassword.text.toString()
        when {
            password.isBlank() -> {
                if (!isSilent) {
                    binding.tilPassword.error = "Введите пароль"
                }
                return false
            }
            else -> {
                binding.tilPassword.error = null
                return true
            }
        }
    }

    /**
     * The && chain stops at the first failure, so later validators neither run nor touch their
     * error text. The button's enabled state is updated on every call.
     */
    private fun validateButton(isSilent: Boolean): Boolean {
        val isValid =
            validateName(isSilent) && validatePhone(isSilent) && validatePassword(isSilent)
        binding.btnRegister.isEnabled = isValid
        return isValid
    }
}
