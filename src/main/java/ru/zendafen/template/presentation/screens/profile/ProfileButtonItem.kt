/*
 * A Groupie list row on the same i_d_button layout as ProfileActionButtonItem, but its click
 * builds an ACTION_VIEW intent from url and starts it from the clicked view's context. As a data
 * class, two rows with the same text, icon and url compare equal.
 */
package ru.zendafen.template.presentation.screens.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDButtonBinding

/** A profile list link: icon and text; a click opens [url] in the browser. */
data class ProfileButtonItem(
    val text: String,
    @DrawableRes val iconRes: Int,
    val url: String,
) : BindableItem<IDButtonBinding>() {
    override fun bind(viewBinding: IDButtonBinding, position: Int) {
        viewBinding.btnAction.text = text
        viewBinding.btnAction.setIconResource(iconRes)
        // The context comes from the clicked view, so the item holds no Context between binds.
        viewBinding.btnAction.setOnClickListener { view ->
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun initializeViewBinding(view: View): IDButtonBinding = IDButtonBinding.bind(view)

    override fun getLayout(): Int = R.layout.i_d_button
}
