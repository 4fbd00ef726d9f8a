/*
 * Profile screen fragment that passes its layout's toolbar, list and refresh views to the base
 * groupie fragment and gives it a view model scoped to this fragment.
 */
package ru.zendafen.template.presentation.screens.profile

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FProfileBinding
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieFragment

@AndroidEntryPoint(BaseGroupieFragment::class)
class ProfileFragment : Hilt_ProfileFragment<IProfileViewModel>(R.layout.f_profile) {

    /**
     * Exposed as the interface but created lazily as ProfileViewModel, and scoped to this
     * fragment.
     */
    override val vm: IProfileViewModel by viewModels<ProfileViewModel>()

    private val binding by viewBinding(FProfileBinding::bind)

    companion object {
        fun newInstance() = ProfileFragment()
    }

    override val isBottomNavViewVisible: Boolean = true

    /**
     * These getters read the view binding, so they only work while the fragment's view exists.
     */
    override val materialToolbar get() = binding.toolbar
    override val recycler: RecyclerView get() =binding.items
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.refreshLayout

}
