/*
 * Shows one user's details to an admin as a refreshable list screen built on BaseGroupieFragment.
 * newInstance stores the user id in the arguments bundle, and onCreate reads it back and passes it
 * to the view model. The toolbar, list and refresh layout all come from the f_base_groupie
 * binding.
 */
package ru.renretro.cai.trails.presentation.screens.admin.userdetails

import android.os.Bundle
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
class AdminUserDetailsFragment : Hilt_AdminUserDetailsFragment<IAdminUserDetailsVm>(R.layout.f_base_groupie) {

    override val isBottomNavViewVisible: Boolean = false

    /**
     * Typed as the interface but created as AdminUserDetailsVm, scoped to this fragment.
     */
    override val vm: IAdminUserDetailsVm by viewModels<AdminUserDetailsVm>()

    private val binding: FBaseGroupieBinding by viewBinding(FBaseGroupieBinding::bind)

    override val materialToolbar: MaterialToolbar get() = binding.toolbar

    override val recycler: RecyclerView get() = binding.items

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.refreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments nothing is sent; a bundle without the key yields 0.
        arguments?.getLong(USER_ID_ARG)?.also {
            vm.initUserId(it)
        }
    }

    companion object {

        private const val USER_ID_ARG = "USER_ID_ARG"

        /**
         * Android restores arguments when it recreates the fragment, so onCreate finds the id
         * again.
         */
        fun newInstance(userId: Long): AdminUserDetailsFragment {
            return AdminUserDetailsFragment().apply {
                arguments = Bundle().apply {
                    putLong(USER_ID_ARG, userId)
                }
            }
        }
    }

}
