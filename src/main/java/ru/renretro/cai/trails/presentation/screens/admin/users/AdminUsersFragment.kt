/*
 * Shows the admin list of users on a screen that hides the bottom navigation bar. The class
 * connects the toolbar, pull-to-refresh layout and recycler view from the layout to the base
 * class, which runs them with data from the view model.
 */
package ru.renretro.cai.trails.presentation.screens.admin.users

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FBaseGroupieBinding
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieFragment

@AndroidEntryPoint(BaseGroupieFragment::class)
class AdminUsersFragment: Hilt_AdminUsersFragment<IAdminUsersVm>(R.layout.f_base_groupie) {

    override val isBottomNavViewVisible: Boolean = false

    /**
     * The view model is built as AdminUsersVm but exposed only as IAdminUsersVm, so the base class
     * works only through that interface.
     */
    override val vm: IAdminUsersVm by viewModels<AdminUsersVm>()

    /**
     * The getters below read this binding on each access, so they work only while the fragment's
     * view exists.
     */
    private val binding: FBaseGroupieBinding by viewBinding(FBaseGroupieBinding::bind)

    override val materialToolbar: MaterialToolbar
        get() = binding.toolbar

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    override val recycler: RecyclerView
        get() = binding.items

    companion object {
        fun newInstance(): AdminUsersFragment = AdminUsersFragment()
    }
}
