/*
 * Profile editing screen: a view model is obtained and initialised when the fragment is created,
 * its five string flows are copied into the matching text fields while the view is started, and
 * tapping save sends the current text of all five fields back to it. Editing the name clears the
 * error on its input layout. The fields therefore act as both display and input for the same
 * values.
 */
package ru.zendafen.template.presentation.screens.profile.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FProfileEditBinding
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment

/**
 * Naming BaseMvvmFragment in the annotation lets the class extend Hilt_EditProfileFragment, which
 * carries the dependency injection and extends that base.
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class EditProfileFragment: Hilt_EditProfileFragment<IEditProfileVm>(R.layout.f_profile_edit) {
    companion object {
        fun newInstance() = EditProfileFragment()
    }

    override val isBottomNavViewVisible: Boolean = false

    /**
     * The property is typed to the interface, but the fragment-scoped instance created is
     * EditProfileVm, so it survives configuration changes.
     */
    override val vm: IEditProfileVm by viewModels<EditProfileVm>()

    val binding by viewBinding(FProfileEditBinding::bind)

    override val materialToolbar get() = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so it runs once per fragment instance rather than each time the view
        // is recreated from the back stack.
        vm.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSave.setOnClickListener {
            // Empty or null fields arrive as empty strings, so the view model receives no nulls.
            vm.onSaveClick(
                binding.etName.text?.toString() ?: "",
                binding.etWeight.text?.toString() ?: "",
                binding.etHeight.text?.toString() ?: "",
                binding.etAge.text?.toString() ?: "",
                binding.etRestingHr.text?.toString() ?: ""
            )
        }

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any error on tilName disappears on the first edit of the name.
                binding.tilName.error = null
            }
        })

        // Push view model values into the fields only when they differ, to keep the cursor in place
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts afterwards, so the current values are
            // re-emitted; the equality checks turn these into no-ops, for example a stored "70"
            // matching a field that shows "70".
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collecting suspends while the flow is active, so each flow needs its own child
                // coroutine for all five to run at once.
                launch {
                    vm.nameFlow.collectLatest { name ->
                        if (binding.etName.text?.toString() != name) {
                            binding.etName.setText(name)
                        }
                    }
                }
                launch {
                    vm.weightFlow.collectLatest { weight ->
                        if (binding.etWeight.text?.toString() != weight) {
                            binding.etWeight.setText(weight)
                        }
                    }
                }
                launch {
                    vm.heightFlow.collectLatest { height ->
                        if (binding.etHeight.text?.toString() != height) {
                            binding.etHeight.setText(height)
                        }
                    }
                }
                launch {
                    vm.ageFlow.collectLatest { age ->
                        if (binding.etAge.text?.toString() != age) {
                            binding.etAge.setText(age)
                        }
                    }
                }
                // Applies the same comparison to the resting heart rate field, as for the four
                // fields above.
                launch {
                    vm.restingHrFlow.collectLatest { rhr ->
                        if (binding.etRestingHr.text?.toString() != rhr) {
                            binding.etRestingHr.setText(rhr)
                        }
                    }
                }
            }
        }
    }
}
