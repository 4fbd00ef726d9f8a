package ru.zendafen.template.presentation.screens.profile

import android.view.View
import androidx.annotation.DrawableRes
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDButtonBinding

/** A profile list button: icon and text, running [onClick]. */
data class ProfileActionButtonItem(
    val text: String,
    @DrawableRes val iconRes: Int,
    val onClick: () -> Unit,
) : BindableItem<IDButtonBinding>() {
    override fun bind(viewBinding: IDButtonBinding, position: Int) {
        viewBinding.btnAction.text = text
        viewBinding.btnAction.setIconResource(iconRes)
        viewBinding.btnAction.setOnClickListener { onClick() }
    }

    override fun initializeViewBinding(view: View): IDButtonBinding = IDButtonBinding.bind(view)

    override fun getLayout(): Int = R.layout.i_d_button
}

/** The profile's settings button is an action button under this name. */
typealias ProfileSettingsButtonItem = ProfileActionButtonItem

/** The profile's logout button: the action button "Выйти", running [onClick]. */
fun ProfileLogoutButtonItem(onClick: () -> Unit) = ProfileActionButtonItem("Выйти", R.drawable.ic_logout, onClick)
