/*
 * A Groupie item for the top of the profile list: bind writes the user's name and a one-line
 * achievement summary, and wires the edit and settings buttons to the lambdas it was built with.
 * As a data class it compares by user, achievement and those lambda references, so a header
 * rebuilt with new lambdas counts as a different item.
 */
package ru.zendafen.template.presentation.screens.profile

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.databinding.IProfileHeaderBinding
import ru.renretro.cai.trails.domain.models.Achievement

/** The top of the profile: the user's name, the highest earned achievement ([nextAchievement]), edit and settings buttons. */
data class ProfileHeaderItem(
    val user: UserResponse,
    val nextAchievement: Achievement?,
    val onEditClick: () -> Unit,
    val onSettingsClick: () -> Unit,
) : BindableItem<IProfileHeaderBinding>() {
    override fun bind(viewBinding: IProfileHeaderBinding, position: Int) {
        viewBinding.tvUserName.text = user.name
        // With an achievement at level 3 titled "X" the line reads "Уровень 3: X"; with none it
        // shows the placeholder.
        viewBinding.tvAchievement.text = nextAchievement
            ?.let { "Уровень ${it.levelNum}: ${it.title}" }
            ?: "Достижений пока нет"
        viewBinding.btnEdit.setOnClickListener { onEditClick() }
        viewBinding.btnSettings.setOnClickListener { onSettingsClick() }
    }

    override fun initializeViewBinding(view: View): IProfileHeaderBinding = IProfileHeaderBinding.bind(view)

    override fun getLayout(): Int = R.layout.i_profile_header
}
