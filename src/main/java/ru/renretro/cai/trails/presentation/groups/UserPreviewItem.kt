/*
 * Shows one user's name and phone number in a list row and passes row taps to the callback. An
 * admin badge with a fixed label and background appears only when isAdmin is true.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.databinding.IUserPreviewBinding

class UserPreviewItem(
    val user: UserResponse,
    val onClickListener: () -> Unit
) :   BindableItem<IUserPreviewBinding>() {
    override fun bind(viewBinding: IUserPreviewBinding, position: Int) {
        viewBinding.tvUserName.text = user.name
        viewBinding.tvUserPhone.text = user.phone
        if(user.isAdmin) {
            viewBinding.tvAdminBadge.visibility = View.VISIBLE
            viewBinding.tvAdminBadge.text = "Администратор"
            viewBinding.tvAdminBadge.setBackgroundResource(R.drawable.bg_difficulty_hard_rounded)
        } else {
            // The badge is hidden with GONE in this branch as well, because the list reuses views
            // and a row last bound to an admin would otherwise still show the badge.
            viewBinding.tvAdminBadge.visibility = View.GONE
        }
        viewBinding.root.setOnClickListener { onClickListener() }
    }

    override fun getLayout(): Int = R.layout.i_user_preview

    override fun initializeViewBinding(view: View) = IUserPreviewBinding.bind(view)
}
