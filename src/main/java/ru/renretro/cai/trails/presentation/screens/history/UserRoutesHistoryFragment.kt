package ru.renretro.cai.trails.presentation.screens.history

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
class UserRoutesHistoryFragment :
    Hilt_UserRoutesHistoryFragment<IUserRoutesHistoryVm>(R.layout.f_base_groupie) {

    override val isBottomNavViewVisible: Boolean = true

    private val viewModel: UserRoutesHistoryVm by viewModels()
    private val binding: FBaseGroupieBinding by viewBinding(FBaseGroupieBinding::bind)

    override val vm: IUserRoutesHistoryVm get() {
        return viewModel
    }

    override val materialToolbar: MaterialToolbar get() {
        return binding.toolbar
    }

    override val recycler: RecyclerView get() {
        return binding.items
    }

    override val swipeRefreshLayout: SwipeRefreshLayout get() {
        return binding.refreshLayout
    }

    private fun getUserIdArg(): Long? {
        val args = arguments ?: return null
        // The -1 default marks a missing key.
        val id = args.getLong(USER_ID_ARG, -1L)
        // Zero and negative ids count as no id, so initUserId only ever receives a positive value.
        return if (id > 0L) id else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments survive recreation, so initUserId runs again with the same id on every
        // onCreate.
        getUserIdArg()?.let { getVm().initUserId(it) }
    }

    companion object {

        private const val USER_ID_ARG = "USER_ID_ARG"

        fun newInstance(userId: Long? = null): UserRoutesHistoryFragment {
            return UserRoutesHistoryFragment().apply {
                arguments = Bundle().apply {
                    // A null userId leaves the bundle empty, which getUserIdArg reads as no id.
                    userId?.let { putLong(USER_ID_ARG, it) }
                }
            }
        }

    }
}
