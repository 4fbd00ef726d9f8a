/*
 * Hosts a single child screen. After the base setup in onViewCreated, it places a
 * UserRoutesHistoryFragment into its container through the child fragment manager. It exposes its
 * view model only as the IOtherViewModel interface.
 */
package ru.zendafen.template.presentation.screens.other

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FOtherBinding
import ru.renretro.cai.trails.presentation.screens.history.UserRoutesHistoryFragment
import ru.zendafen.template.presentation.screens.base.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class OtherFragment : Hilt_OtherFragment<IOtherViewModel>(R.layout.f_other) {

    override val vm: IOtherViewModel by viewModels<OtherViewModel>()

    private val binding: FOtherBinding by viewBinding(FOtherBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is added only when the container is empty, so after recreation the restored
        // child is kept instead of being replaced by a second instance.
        if (childFragmentManager.findFragmentById(com.garvirix.R.id.container) == null) {
            childFragmentManager
                .beginTransaction()
                .replace(com.garvirix.R.id.container, UserRoutesHistoryFragment.newInstance())
                .commit()
        }
    }

    companion object {
        fun newInstance() = OtherFragment()
    }

}
