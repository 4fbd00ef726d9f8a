/*
 * Reuses the login layout as a password-recovery screen. It hides the password field and the
 * register link, relabels the login button, and sends the raw phone text to the view model's
 * submit call. Each edit of the phone field clears its error and re-checks whether the button is
 * enabled.
 */
package ru.zendafen.template.presentation.screens.auth.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FLoginBinding
import ru.zendafen.template.presentation.utils.extensions.applyBottomInsetsAsMargin
import ru.zendafen.template.presentation.utils.extensions.applyStatusBarInsetsAsPadding
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

@AndroidEntryPoint(BaseMvvmFragment::class)
class ForgotPasswordFragment : Hilt_ForgotPasswordFragment<IForgotPasswordVm>(R.layout.f_login) {

    /**
     * The property is typed as the interface, but the instance comes from the concrete view
     * model's factory.
     */
    override val vm: IForgotPasswordVm by viewModels<ForgotPasswordVm>()
    private val binding by viewBinding(FLoginBinding::bind)

    override val isBottomNavViewVisible: Boolean = false
    override val materialToolbar: MaterialToolbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivLogo.applyStatusBarInsetsAsPadding()
        binding.btnLogin.applyBottomInsetsAsMargin()

        // These views exist only because the login layout is shared, so they are removed from this
        // flow.
        binding.tilPassword.visibility = View.GONE
        binding.tvRegister.visibility = View.GONE
        binding.btnLogin.text = "Восстановить пароль"
        binding.btnLogin.setOnClickListener {
            vm.onSubmitClick(binding.etPhone.text.toString())
        }

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any earlier phone error is cleared as soon as the user edits the field.
                binding.tilPhone.error = null
                validateButton()
            }
        })
    }

    private fun validateButton() {
        val phone = binding.etPhone.text.toString()
        // The raw character count is checked, so "89123456789" enables the button, while
        // "+79123456789" (12 characters) or formatted input disables it.
        binding.btnLogin.isEnabled = phone.length == 11
    }

    companion object {
        fun newInstance() = ForgotPasswordFragment()
    }
}
